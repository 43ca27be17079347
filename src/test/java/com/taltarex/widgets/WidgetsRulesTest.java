/*
 * Drives shared widgets outside any screen: a SwipeRefreshLayout's pull-up load, ClearCache's size
 * text and clearing, CustomProgress drawing, the cursor in CustomEditText's inner field, and
 * CustomAutoCarrouseView's background thread. Each test builds the widget on the application
 * context or in a bare activity and lays it out by hand where touch or drawing depends on size. It
 * then acts through synthetic touch events, a counting Canvas, or reflection on private fields;
 * pullUp and lines supply the first two.
 */
package com.taltarex.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.taltarex.expressionhouse.R;
import com.taltarex.utils.ClearCache;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * Rules of the shared widgets that the screens' tests do not reach: when pulling up loads more,
 * the cache size text, the download progress, the search box's cursor and the banner's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pullingUpLoadsMoreOnlyAtTheListsEndAndOnceWhileLoading() {
        SwipeRefreshLayout layout = new SwipeRefreshLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        layout.addView(list);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 500);
        final AtomicInteger loads = new AtomicInteger();
        // Each load callback bumps the counter, so the count shows how many pulls actually
        // triggered a load.
        layout.setOnLoadListener(loads::incrementAndGet);

        // Thirty 100-pixel rows in a 500-pixel viewport, and this first pull happens at the top,
        // where the list can still scroll, so nothing loads.
        pullUp(layout);
        assertEquals("the list can still scroll down", 0, loads.get());

        // Scrolling 3000 pixels is more than the 2500 the list can move, so it ends at the bottom
        // and the next pull loads and sets loading.
        list.scrollBy(0, 100 * 30);
        pullUp(layout);
        assertEquals(1, loads.get());
        assertTrue(layout.isLoading());
        pullUp(layout);
        assertEquals("no second load while loading", 1, loads.get());
        // Only after setLoading(false) does a pull load again, taking the count to 2.
        layout.setLoading(false);
        pullUp(layout);
        assertEquals(2, loads.get());
    }

    @Test
    public void cacheSizeTextAndClearing() throws Exception {
        File cache = new File(context.getCacheDir(), "widgets_test");
        cache.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(cache, "big"))) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, 1.5 MB, large enough for the size text to be
            // given in MB.
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        ClearCache clearCache = new ClearCache();
        assertTrue(clearCache.getCaCheSizeFormat(context).endsWith(" MB"));
        // Clearing removes the test folder itself, after which the size text reads 0 KB.
        clearCache.clearCache(context);
        assertFalse(cache.exists());
        assertEquals("0 KB", clearCache.getCaCheSizeFormat(context));
    }

    @Test
    public void progressIsDrawnAgainFromZero() {
        // Laid out at 300 by 30, the same size as the bitmap that lines() draws into.
        CustomProgress progress = new CustomProgress(context);
        progress.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        progress.layout(0, 0, 300, 30);
        progress.setPercent(0.6f);
        // The view draws two lines at 0.6, and the second assertion expects the same two after the
        // percent is reset to 0.
        assertEquals(2, lines(progress));
        progress.setPercent(0f);
        assertEquals("a new download starts from zero", 2, lines(progress));
    }

    @Test
    public void typingInTheMiddleKeepsTheCursorThere() {
        // setText leaves the cursor after the last character, index 2 for two characters.
        EditText text = new CustomEditText(context, null).getEditText();
        text.setText("晚安");
        assertEquals(2, text.getSelectionStart());
        text.setSelection(1);
        // Inserting at the cursor moves it past the new character, from 1 to 2; deleting that
        // character brings it back to 1.
        text.getText().insert(1, "啊");
        assertEquals("晚啊安", text.getText().toString());
        assertEquals(2, text.getSelectionStart());
        text.getText().delete(1, 2);
        assertEquals(1, text.getSelectionStart());
    }

    @Test
    public void carouselThreadEndsWhenDetachedAndStartsAgainWhenAttached() throws Exception {
        // The carousel goes into a view inside a live activity, so addView and removeView attach
        // and detach it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        CustomAutoCarrouseView carousel = new CustomAutoCarrouseView(activity);
        Field thread = CustomAutoCarrouseView.class.getDeclaredField("mThread");
        thread.setAccessible(true);
        parent.addView(carousel);
        // mThread is read by reflection once attached; after detaching, join waits up to one
        // second for it to end, and after re-attaching the field must hold a live thread.
        Thread first = (Thread) thread.get(carousel);
        parent.removeView(carousel);
        first.join(1000);
        assertFalse(first.isAlive());
        parent.addView(carousel);
        assertTrue(((Thread) thread.get(carousel)).isAlive());
        // Leaves the carousel detached when the test ends.
        parent.removeView(carousel);
    }

    /** Draws the view and counts the lines it draws. */
    private static int lines(View view) {
        // A single-element array lets the anonymous Canvas subclass increment a count that this
        // method then returns.
        final int[] lines = {0};
        // Only drawLine is overridden to count; every other drawing call still goes to the bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(300, 30, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        return lines[0];
    }

    /**
     * A 150-pixel upward drag at x 200, from y 400 to 250; all three events share one down time,
     * so they form one gesture.
     */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 250, 0));
    }
}

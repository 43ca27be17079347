package com.taltarex.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taltarex.expressionhouse.R;
import com.taltarex.utils.ClearCache;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * Rules of the shared widgets that the screens' tests do not reach: when pulling up loads more,
 * and the cache size text.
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
        layout.setOnLoadListener(loads::incrementAndGet);

        pullUp(layout);
        assertEquals("the list can still scroll down", 0, loads.get());

        list.scrollBy(0, 100 * 30);
        pullUp(layout);
        assertEquals(1, loads.get());
        assertTrue(layout.isLoading());
        pullUp(layout);
        assertEquals("no second load while loading", 1, loads.get());
        layout.setLoading(false);
        pullUp(layout);
        assertEquals(2, loads.get());
    }

    @Test
    public void cacheSizeTextAndClearing() throws Exception {
        File cache = new File(context.getCacheDir(), "widgets_test");
        cache.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(cache, "big"))) {
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        ClearCache clearCache = new ClearCache();
        assertTrue(clearCache.getCaCheSizeFormat(context).endsWith(" MB"));
        clearCache.clearCache(context);
        assertFalse(cache.exists());
        assertEquals("0 KB", clearCache.getCaCheSizeFormat(context));
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 250, 0));
    }
}

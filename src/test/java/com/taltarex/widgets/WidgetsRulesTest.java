package com.taltarex.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.sun.net.httpserver.HttpServer;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.utils.ClearCache;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Rules of the shared widgets that the screens' tests do not reach: which answer an ImageView
 * keeps, the disk cache, the failed image, when pulling up loads more, and the cache size text.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapUtilsKeepsTheLatestAddressUsesTheDiskAndShowsTheFailedImage() throws Exception {
        final CountDownLatch releaseSlow = new CountDownLatch(1);
        final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            try {
                if (path.equals("/slow.png")) {
                    releaseSlow.await(10, TimeUnit.SECONDS);
                }
                byte[] body = path.equals("/missing.png") ? new byte[0] : png(path.equals("/slow.png") ? 3 : 5);
                exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } finally {
                exchange.close();
            }
        });
        // Handlers on their own threads: the slow answer must not hold up the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A slow answer for the address asked first must not replace the one asked last.
            ABitmapUtils utils = BitmapHelper.getBitmapUtils(context);
            final ImageView view = new ImageView(context);
            utils.load(view, base + "/slow.png");
            utils.load(view, base + "/fast.png");
            idleUntil(() -> width(view) == 5);
            releaseSlow.countDown();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5, width(view));

            // A second loader with its memory cache off reads the download from the disk.
            ABitmapUtils noMemory = new ABitmapUtils(context);
            noMemory.getBitmapConfig().setMemCacheEnable(false);
            final ImageView other = new ImageView(context);
            noMemory.load(other, base + "/fast.png");
            idleUntil(() -> width(other) == 5);
            assertEquals(1, hits.get("/fast.png").get());

            final ImageView failed = new ImageView(context);
            utils.load(failed, base + "/missing.png");
            idleUntil(() -> hits.containsKey("/missing.png"));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.pictures_no, shadowOf(failed.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop(0);
        }
    }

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

    private static int width(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    private static byte[] png(int size) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

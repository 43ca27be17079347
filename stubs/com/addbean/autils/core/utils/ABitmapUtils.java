// Replacement for the addbean autils library (not served): loads images into ImageViews off the main thread.
package com.addbean.autils.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an http(s) address, a file:// address or a file path into an ImageView. Decoded images are
 * kept in a memory cache shared by all instances, downloads in a disk cache under the app's cache
 * folder ({@link #DISK_CACHE_DIR}); the config's images stand in while loading, on failure and for an
 * empty address, and where it names none the view keeps what it shows.
 */
public class ABitmapUtils {
    public static final String DISK_CACHE_DIR = "abitmap";

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEM_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The address each view waits for: a late answer for an earlier address is dropped. */
    private static final Map<ImageView, String> WAITING = new WeakHashMap<>();

    private final Context mContext;
    private final ABitmapConfig mBitmapConfig = new ABitmapConfig();

    public ABitmapUtils(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public ABitmapConfig getBitmapConfig() {
        return mBitmapConfig;
    }

    public void load(final ImageView imageView, final String url) {
        final ABitmapConfig config = mBitmapConfig;
        final int loadingImage = config.getLoadingImage();
        final int failedImage = config.getLoadingFailedImage();
        final boolean memCache = config.isMemCacheEnable();
        final boolean diskCache = config.isDiskCacheEnable();
        growMemCache(config.getMinCacheMem());
        if (TextUtils.isEmpty(url)) {
            synchronized (WAITING) {
                WAITING.remove(imageView);
            }
            setImage(imageView, null, config.getLoadingEmptyImage());
            return;
        }
        Bitmap cached = memCache ? MEM_CACHE.get(url) : null;
        synchronized (WAITING) {
            if (cached == null) {
                WAITING.put(imageView, url);
            } else {
                WAITING.remove(imageView);
            }
        }
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        setImage(imageView, null, loadingImage);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(readBytes(url, diskCache));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null && memCache) {
                    MEM_CACHE.put(url, bitmap);
                }
                final Bitmap result = bitmap;
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WAITING) {
                            if (!url.equals(WAITING.get(imageView))) {
                                return;
                            }
                            WAITING.remove(imageView);
                        }
                        setImage(imageView, result, failedImage);
                    }
                });
            }
        });
    }

    private static void growMemCache(int minCacheMem) {
        long limit = Math.min(minCacheMem, Runtime.getRuntime().maxMemory() / 4);
        if (limit > MEM_CACHE.maxSize()) {
            MEM_CACHE.resize((int) limit);
        }
    }

    private static void setImage(ImageView imageView, Bitmap bitmap, int resId) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    private byte[] readBytes(String url, boolean diskCache) throws IOException {
        if (url.startsWith("file://")) {
            return readStream(new FileInputStream(url.substring("file://".length())));
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return readStream(new FileInputStream(url));
        }
        File file = new File(new File(mContext.getCacheDir(), DISK_CACHE_DIR), md5(url));
        if (diskCache && file.isFile()) {
            return readStream(new FileInputStream(file));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            byte[] data = readStream(conn.getInputStream());
            if (diskCache) {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            return data;
        } finally {
            conn.disconnect();
        }
    }

    /** Decodes at most about twice the screen's width, halving larger pictures. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int max = 2 * mContext.getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        while (options.outWidth / sample > max || options.outHeight / sample > max) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}

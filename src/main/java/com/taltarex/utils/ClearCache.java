package com.taltarex.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理: the app's cache folders, internal and external, which hold the image caches
 * (Fresco's and ABitmapUtils') and the saved web replies.
 */
public class ClearCache {

    /**
     * The caches' size as "N KB" below a megabyte, else "N.NN MB" or "N.NN GB".
     */
    public String getCaCheSizeFormat(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        if (kb < 1024) {
            return (long) kb + " KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024);
    }

    /**
     * Empties Fresco's caches and deletes everything in the cache folders. Runs off the main thread.
     */
    public void clearCache(Context context) {
        Fresco.getImagePipeline().clearCaches();
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private void deleteContent(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContent(child);
            }
            child.delete();
        }
    }
}

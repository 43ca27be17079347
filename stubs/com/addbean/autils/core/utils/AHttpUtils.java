// Replacement for the addbean autils library (not served): a cache of strings by key, in files under the app's cache dir.
package com.addbean.autils.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class AHttpUtils {
    private final AHttpConfig mHttpConfig = new AHttpConfig();
    private final Map<String, String> mMemory = new HashMap<String, String>();
    private final File mDir;

    public AHttpUtils(Context context) {
        mDir = new File(context.getCacheDir(), "ahttp");
    }

    public AHttpConfig getmHttpConfig() {
        return mHttpConfig;
    }

    /** Keeps value under key, replacing what was there. */
    public synchronized void save(String value, String key) {
        if (!mHttpConfig.isDiskEnable()) {
            mMemory.put(key, value);
            return;
        }
        mDir.mkdirs();
        try {
            OutputStream out = new FileOutputStream(file(key));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            return;
        }
        trim();
    }

    /** The value saved under key, or null when there is none. */
    public synchronized String get(String key) {
        if (!mHttpConfig.isDiskEnable()) {
            return mMemory.get(key);
        }
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(mDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops the oldest entries while the cache is bigger than its size. */
    private void trim() {
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length - 1 && size > mHttpConfig.getMinCacheDisk(); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}

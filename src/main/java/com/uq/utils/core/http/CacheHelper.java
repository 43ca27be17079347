/*
 * Stores response objects as JSON strings in an AHttpUtils store with disk caching enabled, and
 * reads them back with Gson into a requested class. GET entries are keyed by the URL alone. POST
 * entries are keyed by the URL followed by the parameters' JSON, so a read must pass equal
 * parameters to rebuild the same key.
 */
package com.uq.utils.core.http;

import android.content.Context;

import com.addbean.autils.core.utils.AHttpUtils;
import com.google.gson.Gson;

/**
 *
 * @describe: 说明: HTTP缓存
 */
public class CacheHelper {
    private AHttpUtils mHttpUtils;
    private Context mContext;

    public CacheHelper(Context context) {
        this.mContext = context;
        this.mHttpUtils = new AHttpUtils(context);
        this.mHttpUtils.getmHttpConfig().setDiskEnable(true);
        // 5 * 1024 * 1024 is 5,242,880 bytes.
        this.mHttpUtils.getmHttpConfig().setMinCacheDisk(5 * 1024 * 1024); // 5M
    }

    public <T,E> void savePostEntity(String url, T t, E params) {
        if (t != null) {
            Gson gson = new Gson();
            String value = gson.toJson(t);
            // Example: url "/list" with a params object serialising to {"page":"1"} gives the key
            // /list{"page":"1"}. Any change in parameter values changes the key.
            String key = url + gson.toJson(params);
            mHttpUtils.save(value, key);
        }
    }

    public <T> void saveGetEntity(String url, T t) {
        if (t != null) {
            Gson gson = new Gson();
            String value = gson.toJson(t);
            mHttpUtils.save(value, url);
        }
    }

    public <T,E> T getPostEntity(String url, E params, Class<T> tOfClass) {
        Gson gson = new Gson();
        String key = url + gson.toJson(params);
        String value = mHttpUtils.get(key);
        // Reads back with the same default Gson used to save, so the stored JSON must still match
        // tOfClass's fields.
        return gson.fromJson(value, tOfClass);
    }

    public <T> T getGetEntity(String url, Class<T> tOfClass) {
        String value = mHttpUtils.get(url);
        Gson gson = new Gson();
        return gson.fromJson(value,tOfClass);
    }
}

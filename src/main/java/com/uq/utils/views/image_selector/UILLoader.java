/*
 * Wraps the Universal Image Loader singleton with display options that show one placeholder while
 * loading, for an empty URI and on failure, and keep decoded images in a memory cache.
 */
package com.uq.utils.views.image_selector;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 本地图片加载(Universal Image Loader), 加载中和失败时显示占位图
 */
public class UILLoader {

    private DisplayImageOptions mOptions;

    public UILLoader(Context context, int placeholder) {
        // The loader is one per process; the first UILLoader sets it up.
        if (!ImageLoader.getInstance().isInited()) {
            // The application context is used because the singleton lives for the whole process
            // and outlasts any one screen.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .build();
    }

    /**
     * @param uri 图片地址, 如 file:///sdcard/a.jpg
     */
    public void display(ImageView imageView, String uri) {
        // The load runs off the main thread, and the placeholder stays in the view until the image
        // arrives.
        ImageLoader.getInstance().displayImage(uri, imageView, mOptions);
    }
}

// Replacement for the addbean autils library (not served): the settings of an ABitmapUtils.
package com.addbean.autils.core.utils;

/**
 * Images shown while loading, after a failure and for an empty address; caches used and the least
 * memory the memory cache may hold (bytes).
 */
public class ABitmapConfig {
    private int mLoadingImage;
    private int mLoadingFailedImage;
    private int mLoadingEmptyImage;
    private int mMinCacheMem;
    private boolean mDiskCacheEnable = true;
    private boolean mMemCacheEnable = true;

    public int getLoadingImage() {
        return mLoadingImage;
    }

    public void setLoadingImage(int loadingImage) {
        this.mLoadingImage = loadingImage;
    }

    public int getLoadingFailedImage() {
        return mLoadingFailedImage;
    }

    public void setLoadingFailedImage(int loadingFailedImage) {
        this.mLoadingFailedImage = loadingFailedImage;
    }

    public int getLoadingEmptyImage() {
        return mLoadingEmptyImage;
    }

    public void setLoadingEmptyImage(int loadingEmptyImage) {
        this.mLoadingEmptyImage = loadingEmptyImage;
    }

    public int getMinCacheMem() {
        return mMinCacheMem;
    }

    public void setMinCacheMem(int minCacheMem) {
        this.mMinCacheMem = minCacheMem;
    }

    public boolean isDiskCacheEnable() {
        return mDiskCacheEnable;
    }

    public void setDiskCacheEnable(boolean diskCacheEnable) {
        this.mDiskCacheEnable = diskCacheEnable;
    }

    public boolean isMemCacheEnable() {
        return mMemCacheEnable;
    }

    public void setMemCacheEnable(boolean memCacheEnable) {
        this.mMemCacheEnable = memCacheEnable;
    }
}

// Replacement for the addbean autils library (not served): the settings of AHttpUtils' cache.
package com.addbean.autils.core.utils;

public class AHttpConfig {
    private boolean mDiskEnable = true;
    private int mMinCacheDisk = 5 * 1024 * 1024;

    /** Whether entries are kept on disk (else only in memory, for this process). */
    public void setDiskEnable(boolean diskEnable) {
        mDiskEnable = diskEnable;
    }

    public boolean isDiskEnable() {
        return mDiskEnable;
    }

    /** The disk cache's size in bytes: past it, the oldest entries are dropped. */
    public void setMinCacheDisk(int minCacheDisk) {
        mMinCacheDisk = minCacheDisk;
    }

    public int getMinCacheDisk() {
        return mMinCacheDisk;
    }
}

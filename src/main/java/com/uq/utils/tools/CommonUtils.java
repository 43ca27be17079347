/*
 * Reads the memory the system reports as available, in bytes, by filling an
 * ActivityManager.MemoryInfo from the activity manager service.
 */
package com.uq.utils.tools;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtils {

    /**
     * 可用内存, in bytes.
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }
}

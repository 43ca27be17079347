/*
 * Logs messages at error level under the tag "ULog", only while DebugConfig._debug_enable is set.
 */
package com.uq.utils.tools;

import android.util.Log;

import com.uq.utils.core.DebugConfig;

public class ULog {
    private static final String TAG = "ULog";

    public static void e(Object msg) {
        if (DebugConfig._debug_enable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

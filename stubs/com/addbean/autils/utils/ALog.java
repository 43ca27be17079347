// Replacement for the addbean autils library (not served): its log, on only while DebugConfig says so.
package com.addbean.autils.utils;

import android.util.Log;

import com.addbean.autils.DebugConfig;

public class ALog {
    public static void e(Object msg) {
        if (DebugConfig._debug_enable) {
            Log.e("ALog", String.valueOf(msg));
        }
    }
}

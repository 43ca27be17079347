// Replacement for the addbean autils library (not served): its debug switch, which gates ALog.
package com.addbean.autils;

public class DebugConfig {
    public static boolean _debug_enable = false;
}

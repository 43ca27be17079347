package com.uq.utils.core;

/**
 * 调试开关: ULog prints only while it is on.
 */
public class DebugConfig {
    public static boolean _debug_enable = false;
}

// Stand-in for the TalkingData analytics SDK (not served): it records the calls and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {
    public static boolean LOG_ON = false;
    /** What was reported, as "kind:name", oldest first. */
    public static final List<String> RECORDED = new ArrayList<String>();

    public static void init(Context context) {
        RECORDED.add("init:" + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean report) {
        RECORDED.add("reportUncaught:" + report);
    }

    public static void onPageStart(Context context, String page) {
        RECORDED.add("pageStart:" + page);
    }

    public static void onPageEnd(Context context, String page) {
        RECORDED.add("pageEnd:" + page);
    }

    public static void onEvent(Context context, String event) {
        RECORDED.add("event:" + event);
    }
}

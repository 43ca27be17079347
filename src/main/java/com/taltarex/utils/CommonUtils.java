package com.taltarex.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息: the utility library's CommonUtils plus the app's version.
 */
public class CommonUtils extends com.uq.utils.tools.CommonUtils {

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

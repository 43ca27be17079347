// Stand-in for the Mob tools of ShareSDK (not served): its cache folder.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
    /**
     * The share cache folder (made if missing), without a trailing slash: the app's external
     * cache dir (else its cache dir), or its sub-folder name when one is given.
     */
    public static String getCachePath(Context context, String name) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (name != null) {
            dir = new File(dir, name);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

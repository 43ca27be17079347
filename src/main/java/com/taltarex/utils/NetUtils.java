/*
 * Reports whether any network known to the connectivity service is currently in the CONNECTED
 * state. The first connected network found ends the search, and a null network list counts as
 * offline.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 *
 */
public class NetUtils {
    /**
     * 判断是否联网
     */
    public static boolean isNetWork(Activity act) {
        ConnectivityManager manager = (ConnectivityManager) act
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
        if (networkInfo != null) {
            for (int i = 0; i < networkInfo.length; i++) {
                NetworkInfo.State state = networkInfo[i].getState();
                if (state == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

}

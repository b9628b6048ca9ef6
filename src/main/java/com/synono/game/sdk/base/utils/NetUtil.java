/*
 * Checks on the device's active network connection; plain availability is handed on to
 * AppUtils.isNetworkConnected.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述 :网络状态<br>
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Wi-Fi only when the active network is connected and its type is TYPE_WIFI; a missing
        // service or no active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

/*
 * Static helpers that read facts about the running app from a Context: its version name, its
 * label, whether a network is connected and whether the screen is in landscape, plus one
 * process-wide application context that init stores for callers that have no Context of their own.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述 :应用信息<br>
 */
public class AppUtils {

    /**
     * Stays null until init runs; getContext hands it out as it is, so calls made before init get
     * null.
     */
    public static Context context;

    /**
     * Keeps the application context, so it outlives any activity that passes itself in.
     */
    public static void init(Context context) {
        AppUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty version instead of the checked exception, so
            // callers never have to handle it.
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

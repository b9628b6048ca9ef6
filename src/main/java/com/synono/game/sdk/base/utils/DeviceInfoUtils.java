/*
 * Display-metric helpers: the screen width in pixels, and px2dip, which divides by density, so 300
 * px at density 2.0 gives 150 dp.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;

/**
 * 描述 :设备信息<br>
 */
public class DeviceInfoUtils {

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Writes SDK log messages under one fixed tag behind a static switch that openDebug sets. Until
 * the switch is turned on, only error messages are written.
 */
package com.synono.game.sdk.base.utils;

import android.util.Log;

/**
 * 描述 :打印日志<br>
 */
public class LogUtils {

    public static final String tag = "JYSDK";
    public static boolean enable;

    public static void openDebug(boolean debug) {
        enable = debug;
    }

    public static void v(String msg) {
        if (enable) {
            // Writes at debug level, not at verbose level.
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (enable) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (enable) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (enable) {
            Log.w(tag, msg);
        }
    }

    /**
     * Not gated by the switch, so errors are always logged.
     */
    public static void e(String msg) {
        Log.e(tag, msg);
    }
}

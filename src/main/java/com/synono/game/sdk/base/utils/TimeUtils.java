/*
 * Gives the current time as epoch seconds, and formats dates in the device's default time zone
 * with fixed patterns.
 */
package com.synono.game.sdk.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述 :时间工具<br>
 */
public class TimeUtils {

    /**
     * Seconds since the epoch, as sent with the signed requests.
     */
    public static long getTimeStamp() {
        // Integer division drops the milliseconds, so 1999 ms gives 1 and 2000 ms gives 2.
        return System.currentTimeMillis() / 1000;
    }

    public static String getStringDate() {
        // Each call builds its own formatter, because SimpleDateFormat keeps mutable state between
        // calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String timeMillisTransformDateByDay(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }
}

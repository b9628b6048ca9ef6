/*
 * Converts between bytes and Base64 text held in char arrays with Android's codec; NO_WRAP keeps
 * the text on one line, without breaks.
 */
package com.synono.game.sdk.base.utils;

import android.util.Base64;

/**
 * 描述 :Base64 编解码<br>
 */
public class Base64Utils {

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(char[] data) {
        return Base64.decode(new String(data), Base64.NO_WRAP);
    }
}

/*
 * Wraps one private SharedPreferences file named by NAME with typed get and put helpers, and
 * shares it through a lazily created singleton.
 */
package com.synono.game.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述 :本地存储<br>
 */
public class SPUtils {

    public static final String NAME = "jy_sdk_sp";
    public static SPUtils instance;
    public SharedPreferences preferences;

    public SPUtils(Context context) {
        // Taking the application context keeps the preferences from holding on to whatever
        // activity was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        // Because getInstance is synchronized, only one instance is built across threads; the
        // first caller's context decides it and later contexts are ignored.
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background and returns at once, while reads see the new
        // value immediately.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): the SDK entry point. init() takes a context
 * and an SdkConfig and succeeds only when both are there and the config has an app id; a later
 * valid init replaces the configuration, a failed one leaves it as it was. Loads made through
 * getLoadManager() fail with code 40001 until an init has succeeded.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {

    private static volatile SdkConfig config;

    private KsAdSDK() {
    }

    /** Returns whether the SDK is now initialised with the given configuration. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }

    /** The app id of the configuration in force, or null before a successful init. */
    static String appId() {
        SdkConfig current = config;
        return current == null ? null : current.appId;
    }
}

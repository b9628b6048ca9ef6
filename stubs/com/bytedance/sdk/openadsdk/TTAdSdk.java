/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): process-wide entry point; init records the config, loads check it. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    /**
     * Records the configuration. A config without an app id is accepted here, but every load made
     * afterwards fails with {@link StandIn#ERROR_NOT_INITIALISED}.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        if (context == null) {
            throw new IllegalArgumentException("TTAdSdk.init: context must not be null");
        }
        if (adConfig == null) {
            throw new IllegalArgumentException("TTAdSdk.init: config must not be null");
        }
        config = adConfig;
        if (TextUtils.isEmpty(adConfig.appId)) {
            Log.w(StandIn.TAG, "init without an app id; loads will fail");
        } else if (adConfig.debug) {
            Log.d(StandIn.TAG, "init with app id " + adConfig.appId);
        }
    }

    /** Always returns the manager; whether loads succeed depends on init. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static boolean hasAppId() {
        TTAdConfig current = config;
        return current != null && !TextUtils.isEmpty(current.appId);
    }
}

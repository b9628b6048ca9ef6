/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): hands out TTAdNative loaders bound to a context. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("createAdNative: context must not be null");
        }
        return new StandInAdNative(context);
    }
}

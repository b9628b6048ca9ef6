/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): checks and helpers shared by the stand-in ad
 * classes. Not part of the vendor's API; the project's code does not use it.
 */
package com.qq.e.comm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public final class StandIn {

    /** No app id was given, so the SDK has nothing to initialise with. */
    public static final int NO_APP_ID = 4001;
    /** The ad slot (position) id is empty. */
    public static final int NO_POS_ID = 4002;
    /** No context, or the activity needed to show the ad is missing or finishing. */
    public static final int NO_ACTIVITY = 4003;
    /** Splash: no container to show the ad in. */
    public static final int NO_CONTAINER = 4004;
    /** Show was called before the ad loaded. */
    public static final int NOT_LOADED = 4005;
    /** The ad was already shown; an ad shows once. */
    public static final int ALREADY_SHOWN = 4006;
    /** The ad object was destroyed. */
    public static final int DESTROYED = 4007;
    /** Native express: the requested ad count is below 1. */
    public static final int BAD_COUNT = 4008;

    private StandIn() {
    }

    /** Checks what every load needs; returns the error to report, or null when the input is fine. */
    public static AdError checkLoad(Context context, String appId, String posId) {
        if (context == null) {
            return new AdError(NO_ACTIVITY, "context is null");
        }
        if (TextUtils.isEmpty(appId)) {
            return new AdError(NO_APP_ID, "SDK not initialised: appId is empty");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(NO_POS_ID, "posId is empty");
        }
        return null;
    }

    /**
     * Checks a show of a loaded-then-shown-once ad (the kind named, as in "interstitial"): it must
     * be loaded, not yet shown, and shown over a usable activity. Returns the error, or null.
     */
    public static AdError checkShow(boolean loaded, boolean shown, Context context, String kind) {
        if (!loaded) {
            return new AdError(NOT_LOADED, kind + " not loaded yet");
        }
        if (shown) {
            return new AdError(ALREADY_SHOWN, kind + " already shown");
        }
        return checkShow(context);
    }

    /** Checks that an ad can be shown over the given context; returns the error, or null. */
    public static AdError checkShow(Context context) {
        if (!(context instanceof Activity)) {
            return new AdError(NO_ACTIVITY, "an activity is needed to show the ad");
        }
        if (((Activity) context).isFinishing()) {
            return new AdError(NO_ACTIVITY, "the activity is finishing");
        }
        return null;
    }
}

/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): checks and helpers shared by the stand-in
 * ad classes. Not part of the vendor's API; the project's code does not use it.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;

import standin.AdStandIn;

final class StandIn {

    /** KsAdSDK.init has not been given an SdkConfig with an app id. */
    static final int NOT_INITIALISED = 40001;
    /** The scene is missing or its slot (position) id is not above 0. */
    static final int BAD_POS_ID = 40002;
    /** Play error: no activity to play over, or it is finishing. */
    static final int NO_ACTIVITY = 40003;
    /** Play error: the ad was already shown; an ad shows once. */
    static final int ALREADY_SHOWN = 40004;

    private StandIn() {
    }

    /**
     * A video ad's showing, shared by the full-screen and reward video ads: it shows once, over a
     * live activity (else its play error 40003 / 40004), one message per callback. Callbacks go to
     * the listener set at the time.
     */
    static final class VideoAd<L> {

        interface PlayError<L> {
            void on(L listener, int code);
        }

        private final Handler handler = AdStandIn.mainHandler();

        private L listener;
        private boolean shown;

        boolean isAdEnable() {
            return !shown;
        }

        void setListener(L listener) {
            this.listener = listener;
        }

        @SafeVarargs
        final void show(Activity activity, final PlayError<L> playError, final AdStandIn.Call<L>... calls) {
            final int error;
            if (shown) {
                error = ALREADY_SHOWN;
            } else if (activity == null || activity.isFinishing()) {
                error = NO_ACTIVITY;
            } else {
                error = 0;
            }
            if (error != 0) {
                AdStandIn.callInTurn(handler, () -> listener, l -> playError.on(l, error));
                return;
            }
            shown = true;
            AdStandIn.callInTurn(handler, () -> listener, calls);
        }
    }
}

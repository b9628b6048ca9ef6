/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one full-screen video ad. isAdEnable() is
 * true until the ad is shown. showFullScreenVideoAd() needs a live activity and an ad not yet
 * shown (else onVideoPlayError 40003 / 40004, extra 0); it then plays through, one message per
 * callback: onVideoPlayStart, onVideoPlayEnd, onPageDismiss. The video is never skipped and
 * nothing on screen can be clicked. Callbacks go to the listener set at the time.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final Handler handler = StandIn.mainHandler();

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final int error;
        if (shown) {
            error = StandIn.ALREADY_SHOWN;
        } else if (activity == null || activity.isFinishing()) {
            error = StandIn.NO_ACTIVITY;
        } else {
            error = 0;
        }
        if (error != 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayError(error, 0);
                    }
                }
            });
            return;
        }
        shown = true;
        StandIn.inTurn(handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPageDismiss();
                }
            }
        });
    }
}

/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one reward video ad. isAdEnable() is true
 * until the ad is shown. showRewardVideoAd() needs a live activity and an ad not yet shown (else
 * onVideoPlayError 40003 / 40004, extra 0); it then plays through, one message per callback:
 * onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss. No real video plays and
 * nothing on screen can be clicked. Callbacks go to the listener set at the time.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final Handler handler = StandIn.mainHandler();

    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                    listener.onRewardVerify();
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

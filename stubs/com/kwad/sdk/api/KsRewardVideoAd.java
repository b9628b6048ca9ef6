/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one reward video ad. isAdEnable() is true
 * until the ad is shown. showRewardVideoAd() needs a live activity and an ad not yet shown (else
 * onVideoPlayError 40003 / 40004, extra 0); it then plays through, one message per callback:
 * onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss. No real video plays and
 * nothing on screen can be clicked. Callbacks go to the listener set at the time.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private final StandIn.VideoAd<RewardAdInteractionListener> ad = new StandIn.VideoAd<>();

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return ad.isAdEnable();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        ad.setListener(listener);
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        ad.show(activity, (l, code) -> l.onVideoPlayError(code, 0),
                RewardAdInteractionListener::onVideoPlayStart,
                RewardAdInteractionListener::onVideoPlayEnd,
                RewardAdInteractionListener::onRewardVerify,
                RewardAdInteractionListener::onPageDismiss);
    }
}

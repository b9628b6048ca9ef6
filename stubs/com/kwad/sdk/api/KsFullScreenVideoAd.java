/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one full-screen video ad. isAdEnable() is
 * true until the ad is shown. showFullScreenVideoAd() needs a live activity and an ad not yet
 * shown (else onVideoPlayError 40003 / 40004, extra 0); it then plays through, one message per
 * callback: onVideoPlayStart, onVideoPlayEnd, onPageDismiss. The video is never skipped and
 * nothing on screen can be clicked. Callbacks go to the listener set at the time.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final StandIn.VideoAd<FullScreenVideoAdInteractionListener> ad = new StandIn.VideoAd<>();

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return ad.isAdEnable();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        ad.setListener(listener);
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        ad.show(activity, (l, code) -> l.onVideoPlayError(code, 0),
                FullScreenVideoAdInteractionListener::onVideoPlayStart,
                FullScreenVideoAdInteractionListener::onVideoPlayEnd,
                FullScreenVideoAdInteractionListener::onPageDismiss);
    }
}

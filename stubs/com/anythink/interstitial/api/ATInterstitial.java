/*
 * Stand-in for TopOn's ad SDK (com.anythink): an interstitial ad. No network and no real video;
 * a load checks its input and then makes one ad ready for the placement, shared by all instances
 * of that placement until shown. Callbacks arrive on the main looper.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInFullScreenAd;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitial {
    /** Placements holding a loaded ad that has not been shown yet. */
    private static final Set<String> READY = new HashSet<>();

    private final StandInFullScreenAd<ATInterstitialListener> ad;

    public ATInterstitial(Context context, String placementId) {
        ad = new StandInFullScreenAd<>(READY, context, placementId);
    }

    /** The listener is read when each callback runs, so replacing it affects pending callbacks. */
    public void setAdListener(ATInterstitialListener listener) {
        ad.setListener(listener);
    }

    /** Reports onInterstitialAdLoaded, or onInterstitialAdLoadFail for a bad request. */
    public void load() {
        ad.load(ATInterstitialListener::onInterstitialAdLoaded, ATInterstitialListener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return ad.isAdReady();
    }

    /**
     * Uses up the ready ad and reports show, video start, video end and close, in that order.
     * Without a usable activity or a ready ad it reports onInterstitialAdVideoError.
     */
    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(ad.placementId());
        ad.show(activity, ATInterstitialListener::onInterstitialAdVideoError,
                l -> l.onInterstitialAdShow(info),
                l -> l.onInterstitialAdVideoStart(info),
                l -> l.onInterstitialAdVideoEnd(info),
                l -> l.onInterstitialAdClose(info));
    }
}

/*
 * Stand-in for TopOn's ad SDK (com.anythink): a reward video ad. No network and no real video;
 * a load checks its input and then makes one ad ready for the placement, shared by all instances
 * of that placement until shown. Callbacks arrive on the main looper.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInFullScreenAd;

import java.util.HashSet;
import java.util.Set;

public class ATRewardVideoAd {
    /** Placements holding a loaded ad that has not been shown yet. */
    private static final Set<String> READY = new HashSet<>();

    private final StandInFullScreenAd<ATRewardVideoListener> ad;

    public ATRewardVideoAd(Context context, String placementId) {
        ad = new StandInFullScreenAd<>(READY, context, placementId);
    }

    /** The listener is read when each callback runs, so replacing it affects pending callbacks. */
    public void setAdListener(ATRewardVideoListener listener) {
        ad.setListener(listener);
    }

    /** Reports onRewardedVideoAdLoaded, or onRewardedVideoAdFailed for a bad request. */
    public void load() {
        ad.load(ATRewardVideoListener::onRewardedVideoAdLoaded, ATRewardVideoListener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return ad.isAdReady();
    }

    /**
     * Uses up the ready ad and reports play start, play end, reward and close, in that order.
     * Without a usable activity or a ready ad it reports onRewardedVideoAdPlayFailed.
     */
    public void show(Activity activity) {
        final ATAdInfo info = new ATAdInfo(ad.placementId());
        ad.show(activity, (l, error) -> l.onRewardedVideoAdPlayFailed(error, new ATAdInfo(ad.placementId())),
                l -> l.onRewardedVideoAdPlayStart(info),
                l -> l.onRewardedVideoAdPlayEnd(info),
                l -> l.onReward(info),
                l -> l.onRewardedVideoAdClosed(info));
    }
}

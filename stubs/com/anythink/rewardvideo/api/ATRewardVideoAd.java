/*
 * Stand-in for TopOn's ad SDK (com.anythink): a reward video ad. No network and no real video;
 * a load checks its input and then makes one ad ready for the placement, shared by all instances
 * of that placement until shown. Callbacks arrive on the main looper.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATRewardVideoAd {
    /** Placements holding a loaded ad that has not been shown yet. */
    private static final Set<String> READY = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private volatile ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** The listener is read when each callback runs, so replacing it affects pending callbacks. */
    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** Reports onRewardedVideoAdLoaded, or onRewardedVideoAdFailed for a bad request. */
    public void load() {
        final AdError error;
        if (context == null) {
            error = new AdError("2002", "context is null");
        } else if (TextUtils.isEmpty(placementId)) {
            error = new AdError("2001", "placement id is empty");
        } else {
            error = null;
        }
        handler.post(() -> {
            if (error == null) {
                synchronized (READY) {
                    READY.add(placementId);
                }
            }
            ATRewardVideoListener l = listener;
            if (l == null) {
                return;
            }
            if (error == null) {
                l.onRewardedVideoAdLoaded();
            } else {
                l.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        synchronized (READY) {
            return placementId != null && READY.contains(placementId);
        }
    }

    /**
     * Uses up the ready ad and reports play start, play end, reward and close, in that order.
     * Without a usable activity or a ready ad it reports onRewardedVideoAdPlayFailed.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            final AdError error = new AdError("2003", "no activity to show in");
            report(l -> l.onRewardedVideoAdPlayFailed(error, new ATAdInfo(placementId)));
            return;
        }
        boolean ready;
        synchronized (READY) {
            ready = placementId != null && READY.remove(placementId);
        }
        if (!ready) {
            final AdError error = new AdError("2004", "no ad is ready for placement " + placementId);
            report(l -> l.onRewardedVideoAdPlayFailed(error, new ATAdInfo(placementId)));
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId);
        report(l -> l.onRewardedVideoAdPlayStart(info));
        report(l -> l.onRewardedVideoAdPlayEnd(info));
        report(l -> l.onReward(info));
        report(l -> l.onRewardedVideoAdClosed(info));
    }

    private void report(final Event event) {
        handler.post(() -> {
            ATRewardVideoListener l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }

    private interface Event {
        void fire(ATRewardVideoListener listener);
    }
}

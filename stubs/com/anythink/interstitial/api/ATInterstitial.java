/*
 * Stand-in for TopOn's ad SDK (com.anythink): an interstitial ad. No network and no real video;
 * a load checks its input and then makes one ad ready for the placement, shared by all instances
 * of that placement until shown. Callbacks arrive on the main looper.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitial {
    /** Placements holding a loaded ad that has not been shown yet. */
    private static final Set<String> READY = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private volatile ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** The listener is read when each callback runs, so replacing it affects pending callbacks. */
    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Reports onInterstitialAdLoaded, or onInterstitialAdLoadFail for a bad request. */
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
            ATInterstitialListener l = listener;
            if (l == null) {
                return;
            }
            if (error == null) {
                l.onInterstitialAdLoaded();
            } else {
                l.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        synchronized (READY) {
            return placementId != null && READY.contains(placementId);
        }
    }

    /**
     * Uses up the ready ad and reports show, video start, video end and close, in that order.
     * Without a usable activity or a ready ad it reports onInterstitialAdVideoError.
     */
    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            final AdError error = new AdError("2003", "no activity to show in");
            report(l -> l.onInterstitialAdVideoError(error));
            return;
        }
        boolean ready;
        synchronized (READY) {
            ready = placementId != null && READY.remove(placementId);
        }
        if (!ready) {
            final AdError error = new AdError("2004", "no ad is ready for placement " + placementId);
            report(l -> l.onInterstitialAdVideoError(error));
            return;
        }
        final ATAdInfo info = new ATAdInfo(placementId);
        report(l -> l.onInterstitialAdShow(info));
        report(l -> l.onInterstitialAdVideoStart(info));
        report(l -> l.onInterstitialAdVideoEnd(info));
        report(l -> l.onInterstitialAdClose(info));
    }

    private void report(final Event event) {
        handler.post(() -> {
            ATInterstitialListener l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }

    private interface Event {
        void fire(ATInterstitialListener listener);
    }
}

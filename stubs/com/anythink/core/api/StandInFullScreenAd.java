/*
 * Stand-in for TopOn's ad SDK (com.anythink): what the interstitial and the reward video stand-ins
 * share. No network and no real video; a load checks its input and then makes one ad ready for the
 * placement, shared by all instances of that placement until shown. Callbacks arrive on the main
 * looper. Not part of the vendor's API; the project's code does not use it.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;

public final class StandInFullScreenAd<L> {

    /** One callback, made on the listener set when it runs. */
    public interface Event<L> {
        void fire(L listener);
    }

    /** A failure callback. */
    public interface Failure<L> {
        void fire(L listener, AdError error);
    }

    /** Placements holding a loaded ad of this kind that has not been shown yet. */
    private final Set<String> ready;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private volatile L listener;

    public StandInFullScreenAd(Set<String> ready, Context context, String placementId) {
        this.ready = ready;
        this.context = context;
        this.placementId = placementId;
    }

    public String placementId() {
        return placementId;
    }

    /** The listener is read when each callback runs, so replacing it affects pending callbacks. */
    public void setListener(L listener) {
        this.listener = listener;
    }

    /** Reports loaded, or failed for a bad request. */
    public void load(final Event<L> loaded, final Failure<L> failed) {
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
                synchronized (ready) {
                    ready.add(placementId);
                }
            }
            L l = listener;
            if (l == null) {
                return;
            }
            if (error == null) {
                loaded.fire(l);
            } else {
                failed.fire(l, error);
            }
        });
    }

    public boolean isAdReady() {
        synchronized (ready) {
            return placementId != null && ready.contains(placementId);
        }
    }

    /**
     * Uses up the ready ad and reports the shown events, in order, one message each. Without a
     * usable activity or a ready ad it reports failed instead.
     */
    @SafeVarargs
    public final void show(Activity activity, Failure<L> failed, Event<L>... shown) {
        if (activity == null || activity.isFinishing()) {
            final AdError error = new AdError("2003", "no activity to show in");
            report(l -> failed.fire(l, error));
            return;
        }
        boolean isReady;
        synchronized (ready) {
            isReady = placementId != null && ready.remove(placementId);
        }
        if (!isReady) {
            final AdError error = new AdError("2004", "no ad is ready for placement " + placementId);
            report(l -> failed.fire(l, error));
            return;
        }
        for (Event<L> event : shown) {
            report(event);
        }
    }

    private void report(final Event<L> event) {
        handler.post(() -> {
            L l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }
}

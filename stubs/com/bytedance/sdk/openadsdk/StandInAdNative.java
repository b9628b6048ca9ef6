/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): the loader; checks each request and answers on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class StandInAdNative implements TTAdNative {

    /** Upper bound on the number of express ads one request returns. */
    private static final int MAX_AD_COUNT = 3;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, StandInExpressAd.Kind.BANNER);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, StandInExpressAd.Kind.NATIVE);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, StandInExpressAd.Kind.INTERSTITIAL);
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener,
                             final StandInExpressAd.Kind kind) {
        if (ignored(listener, "express")) {
            return;
        }
        answer(adSlot, listener::onError, () -> {
            int count = Math.max(1, Math.min(adSlot.adCount, MAX_AD_COUNT));
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new StandInExpressAd(context, adSlot, kind));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        if (ignored(listener, "reward video")) {
            return;
        }
        answer(adSlot, listener::onError, () -> {
            // The video is "downloaded" right after the ad data arrives, so the cached callback
            // is queued before anything the load callback itself queues (such as a show).
            StandIn.post(listener::onRewardVideoCached);
            listener.onRewardVideoAdLoad(new StandInRewardVideoAd());
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (ignored(listener, "full-screen video")) {
            return;
        }
        answer(adSlot, listener::onError, () -> {
            StandIn.post(listener::onFullScreenVideoCached);
            listener.onFullScreenVideoAdLoad(new StandInFullScreenVideoAd());
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener) {
        if (ignored(listener, "splash")) {
            return;
        }
        answer(adSlot, listener::onError, () -> listener.onSplashAdLoad(new StandInSplashAd(context)));
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    /** Logs and returns true when a load (of the kind named) has no listener to answer. */
    private static boolean ignored(Object listener, String kind) {
        if (listener == null) {
            Log.w(StandIn.TAG, kind + " load without a listener is ignored");
            return true;
        }
        return false;
    }

    /** Checks the request and answers on the main looper: onError for a bad one, else runs loaded. */
    private static void answer(AdSlot adSlot, final ErrorListener errorListener, final Runnable loaded) {
        final int error = StandIn.checkRequest(adSlot);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (error != StandIn.OK) {
                    errorListener.onError(error, StandIn.message(error));
                    return;
                }
                loaded.run();
            }
        });
    }
}

/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): loads ads. Each load checks that KsAdSDK was
 * initialised with an app id (else onError 40001) and that the scene has a slot id above 0 (else
 * onError 40002), then reports a list holding one ad on the main looper. Without a listener a
 * load does nothing.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class KsLoadManager {

    public interface FeedAdListener {

        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface RewardVideoAdListener {

        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    private final Handler handler = AdStandIn.mainHandler();

    KsLoadManager() {
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        if (listener != null) {
            answer(scene, listener::onError,
                    () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())));
        }
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        if (listener != null) {
            answer(scene, listener::onError,
                    () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())));
        }
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        if (listener != null) {
            answer(scene, listener::onError,
                    () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())));
        }
    }

    private interface ErrorListener {

        void onError(int code, String msg);
    }

    /** Reports, on the main looper, why the load cannot go ahead, or else runs loaded. */
    private void answer(KsScene scene, final ErrorListener errorListener, final Runnable loaded) {
        final Failure failure = check(scene);
        handler.post(() -> {
            if (failure != null) {
                errorListener.onError(failure.code, failure.msg);
            } else {
                loaded.run();
            }
        });
    }

    /** Why a load cannot go ahead, or null when it can. */
    private static Failure check(KsScene scene) {
        if (TextUtils.isEmpty(KsAdSDK.appId())) {
            return new Failure(StandIn.NOT_INITIALISED,
                    "SDK not initialised: call KsAdSDK.init with an SdkConfig that has an appId");
        }
        if (scene == null) {
            return new Failure(StandIn.BAD_POS_ID, "scene is null");
        }
        if (scene.posId <= 0) {
            return new Failure(StandIn.BAD_POS_ID, "invalid posId: " + scene.posId);
        }
        return null;
    }

    private static final class Failure {

        final int code;
        final String msg;

        Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}

/*
 * Loads a full-screen video ad by walking the online-configured placement list in order, moving to
 * the next placement whenever one has no id, no provider model, no live activity, or reports
 * onAdFailed. load resets the shared state (models map, listener, weak activity reference, index)
 * and starts the chain. loadNextAd picks the placement at index and posts loadModelAd to the main
 * thread, which gives the provider's model an AdInfo and wires its callbacks. Those callbacks send
 * analytics events through JYBI and forward outcomes to the caller's listener. Index and listener
 * are instance fields, so a second load on the same instance replaces the state that earlier
 * callbacks read.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.ConfigManager;
import ad.base.FullScreenVideoAdBase;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.FullScreenVideoProviders;
import ad.core.task.Action;
import ad.core.task.MainThread;

public class FullScreenVideoLoader {

    /**
     * Position of the next placement to try in the request's list; load resets it to 0 and
     * loadNextAd advances it before each attempt.
     */
    public int index = 0;
    /**
     * Held weakly so the loader does not keep the activity alive; read only through getActivity.
     */
    public WeakReference<Activity> activityRef;
    public FullScreenVideoListener listener;

    /**
     * Placement id to provider model for the current load, made fresh by each load; a placement
     * with no provider is stored with a null value.
     */
    public Map<String, FullScreenVideoAdBase> models;

    public final @NonNull
    Map<String, FullScreenVideoAdBase> getModels() {
        // Before the first load, models is null and each call returns a new empty map, so entries
        // put into it are not kept and a later get finds nothing.
        return models == null ? new HashMap<>() : models;
    }

    public final @NonNull
    AdRequest buildRequest() {
        // Both maps are keyed by placement id: sdkConfig becomes the request extras, read as appId
        // in loadNextAd, and placementConfig becomes the options, read as adId.
        Map<String, String> sdkConfig = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        Map<String, String> placementConfig = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_FULLSCREEN_VIDEO);
        // The global enabled flag travels as the request's preload flag, which load checks before
        // any placement is tried.
        boolean preload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_FULLSCREEN_VIDEO);
        return new AdRequest()
                .setPreload(preload)
                .setPlacementIds(placementIds)
                .putExtras(sdkConfig)
                .putOptions(placementConfig);
    }

    public final Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            // A finishing activity counts as gone, so no new ad starts on a screen that is
            // closing.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void load(@NonNull final Activity activity, @NonNull final String adId, @NonNull final FullScreenVideoListener listenerParam) {
        // A new map per call keeps models from an earlier load out of this one.
        models = new HashMap<>();
        listener = listenerParam;
        LogUtils.d("加载全屏广告");
        activityRef = new WeakReference<>(activity);
        final AdRequest request = buildRequest();
        // The caller's adId becomes the request's ad id, which is copied into every AdInfo for
        // logging; the placement ids actually tried come from the online config.
        request.setAdId(adId);
        // A disabled config ends with code -400 and no placement is tried.
        if (!request.isPreload()) {
            LogUtils.e("广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        // Code -300 tells an empty placement list apart from a disabled config.
        if (request.countPlacements() == 0) {
            LogUtils.e("全屏视频广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无广告");
            }
            return;
        }
        // Reset so a reused loader starts again from the first placement.
        index = 0;
        loadNextAd(request);
    }

    // Tries the configured placements one after another until one loads or all are used up.
    public final void loadNextAd(@NonNull final AdRequest request) {
        // Checked before every attempt, so a released activity stops the chain with -100 even in
        // the middle of falling back.
        if (getActivity() == null) {
            LogUtils.e("Activity为空");
            if (listener != null) {
                listener.onError(-100, "Activity被释放");
            }
            return;
        }
        // Example: with three placements, the call after the third attempt sees index 3 and
        // reports -100, the same code used for a released activity.
        if (index >= request.countPlacements()) {
            LogUtils.e("全屏视频广告配置全部尝试加载完毕");
            if (listener != null) {
                listener.onError(-100, "广告为空");
            }
            return;
        }
        final String placementId = request.getPlacementIds().get(index);
        // Advanced before the attempt so every retry path picks the following entry; for ["a", "",
        // "b"], a failure on "a" reads index 1, skips the empty id at once, then tries "b" at
        // index 2.
        index++;
        if (!TextUtils.isEmpty(placementId)) {
            LogUtils.d("尝试全屏视频：" + placementId);
            final AdInfo adInfo = new AdInfo();
            adInfo.appId = request.getExtra(placementId);
            adInfo.adId = request.getOption(placementId);
            adInfo.sceneId = request.getAdId();
            adInfo.platform = placementId;
            adInfo.adStyle = ADStyle.AD_FULLSCREEN_VIDEO;
            // A null provider is still stored, and the branch below then moves on to the next
            // placement.
            final FullScreenVideoAdBase adBase = FullScreenVideoProviders.getProvider(placementId);
            getModels().put(placementId, adBase);
            if (adBase == null) {
                LogUtils.d("未完成全屏视频Model初始化");
                // The retry is posted to the main thread instead of being called directly.
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadNextAd(request);
                    }
                });
            } else {
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadModelAd(placementId, adInfo, request);
                    }
                });
            }
        } else {
            // Empty ids are skipped by direct recursion on the current thread, without posting.
            loadNextAd(request);
        }
    }

    public final void loadModelAd(@NonNull final String modelKey, @NonNull final AdInfo adInfo, @NonNull final AdRequest request) {
        final Activity activity = getActivity();
        // Falls back to loadNextAd, whose own activity check then reports -100 to the caller.
        if (activity == null) {
            LogUtils.e("全屏视频 Activity MayBe Released");
            loadNextAd(request);
            return;
        }
        final FullScreenVideoAdBase adModel = getModels().get(modelKey);
        if (adModel == null) {
            LogUtils.e("全屏视频 Model MayBe Released");
            loadNextAd(request);
            return;
        }
        // The model gets its AdInfo before load so its callbacks carry this placement's ids.
        adModel.setAdInfo(adInfo);
        adModel.load(activity, new ADFullScreenVideoListener() {

            @Override
            public void onAdWillLoad(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull AdInfo adInfo, int code, @NonNull String msg) {
                // This is the only callback that moves on to the next placement, and it sends no
                // analytics event.
                loadNextAd(request);
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdInfo adInfo) {
                // Logged only; the caller's listener is not told about a successful load.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFailed(@NonNull AdInfo adInfo, @NonNull int code, @NonNull String msg) {
                // Reports the error to the caller without trying another placement.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_FAIL);
                // Read into a local once so the null check and the call use the same reference;
                // the field holds the loader's current listener, which a later load replaces.
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onError(code, msg);
                }
            }

            @Override
            public void onAdPlaySuccess(@NonNull AdInfo adInfo) {
                // Logged as SHOW only; no caller callback follows.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SHOW);
            }

            @Override
            public void onAdPlayFail(@NonNull AdInfo adInfo, @NonNull int code, @NonNull String msg) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.PLAY_FAIL);
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onError(code, msg);
                }
            }

            @Override
            public void onAdPlayComplete(@NonNull AdInfo adInfo) {
                // Completion is the one outcome that reaches the caller as onComplete rather than
                // an error.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.PLAY_COMPLETE);
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onComplete();
                }
            }

            @Override
            public void onAdPlaySkip(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SKIP);
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onSkip();
                }
            }

            @Override
            public void onAdClicked(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLICK);
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onClick();
                }
            }

            @Override
            public void onAdClose(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLOSE);
                FullScreenVideoListener mListener = listener;
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
    }
}

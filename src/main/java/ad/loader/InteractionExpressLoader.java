/*
 * Loads an interstitial ad by trying the online-configured placements one by one, falling back to
 * the next whenever a placement has no id, no provider model, no live activity, or reports
 * onAdFailed. load resets the shared fields and starts the chain; loadNextAd builds an AdInfo for
 * the placement at index and posts loadModelAd to the main thread, which hands it to the
 * provider's model and registers callbacks. The callbacks log each event through JYBI and pass
 * show, click, close and error outcomes on to the caller's listener. Download and install events
 * are logged only.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.ConfigManager;
import ad.base.InteractionExpressAdBase;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.InteractionExpressProviders;
import ad.core.task.Action;
import ad.core.task.MainThread;

public class InteractionExpressLoader {

    /**
     * Next placement position; reset by load and advanced by loadNextAd before each attempt, so it
     * always points past the one in progress.
     */
    public int index = 0;
    /**
     * Weak reference so the loader does not keep the activity alive; always read through
     * getActivity.
     */
    public WeakReference<Activity> activityRef;
    public InteractionExpressListener listener;

    /**
     * Placement id to provider model for the current load; may hold null for a placement whose
     * provider is not available.
     */
    public Map<String, InteractionExpressAdBase> models;

    public final @NonNull
    Map<String, InteractionExpressAdBase> getModels() {
        // Falls back to a new empty map while models is null, so anything put before load is not
        // kept.
        return models == null ? new HashMap<>() : models;
    }

    public final @NonNull
    AdRequest buildRequest() {
        // The sdk config becomes the request extras and supplies each placement's appId; the
        // per-type config becomes the options and supplies its adId.
        Map<String, String> sdkConfig = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        // Ad type 1002 selects the interstitial placements and options, and it must match the
        // adStyle set in loadNextAd.
        Map<String, String> placementConfig = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_INTERACTION);
        // The enabled flag is stored as preload and checked in load before any placement is tried.
        boolean preload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_INTERACTION);
        return new AdRequest()
                .setPreload(preload)
                .setPlacementIds(placementIds)
                .putExtras(sdkConfig)
                .putOptions(placementConfig);
    }

    public final Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            // Treats a finishing activity like a released one so no ad starts on a closing screen.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public void load(@NonNull final Activity activity, @NonNull final String adId, @NonNull final InteractionExpressListener listenerParam) {
        // Replaced on each load so models from a previous call are not reused.
        models = new HashMap<>();
        listener = listenerParam;
        LogUtils.d("加载插屏广告");
        activityRef = new WeakReference<>(activity);
        final AdRequest request = buildRequest();
        // The caller's adId is used only for logging; the placements tried come from the online
        // config.
        request.setAdId(adId);
        // Disabled ads end with -400; no placement is attempted.
        if (!request.isPreload()) {
            LogUtils.e("插屏广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "插屏广告已被禁用，请检查在线配置");
            }
            return;
        }
        // An empty placement list reports -300, unlike the -400 for a disabled config.
        if (request.countPlacements() == 0) {
            LogUtils.e("插屏广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无插屏广告");
            }
            return;
        }
        // Starts from the first configured placement even when the loader is reused.
        index = 0;
        loadNextAd(request);
    }

    // Tries the configured placements one after another until one loads or all are used up.
    public final void loadNextAd(@NonNull final AdRequest request) {
        // Runs before each attempt, so losing the activity mid-chain stops with -100 instead of
        // trying more placements.
        if (getActivity() == null) {
            LogUtils.e("插屏广告Activity为空");
            if (listener != null) {
                listener.onError(-100, "插屏广告Activity被释放");
            }
            return;
        }
        // Example: with two placements, the third call sees index 2 and reports -100 with the same
        // code as a released activity.
        if (index >= request.countPlacements()) {
            LogUtils.e("插屏广告配置全部尝试加载完毕");
            if (listener != null) {
                listener.onError(-100, "插屏广告配置为空");
            }
            return;
        }
        final String placementId = request.getPlacementIds().get(index);
        // Incremented before the attempt, so for ["x", "", "y"] a failure on "x" reads index 1,
        // skips the empty id directly, and tries "y" at index 2.
        index++;
        if (!TextUtils.isEmpty(placementId)) {
            LogUtils.d("尝试加载插屏广告：" + placementId);
            final AdInfo adInfo = new AdInfo();
            adInfo.appId = request.getExtra(placementId);
            adInfo.adId = request.getOption(placementId);
            adInfo.sceneId = request.getAdId();
            adInfo.platform = placementId;
            adInfo.adStyle = ADStyle.AD_INTERACTION;
            // The result is stored even when null, then the null branch below moves on to the next
            // placement.
            final InteractionExpressAdBase adBase = InteractionExpressProviders.getProvider(placementId);
            getModels().put(placementId, adBase);
            if (adBase == null) {
                LogUtils.e("未完成插屏广告Model初始化");
                // The skip is posted to the main thread rather than run in this call.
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
            // An empty id is skipped synchronously by recursion, without posting.
            loadNextAd(request);
        }
    }

    public final void loadModelAd(@NonNull final String modelKey, @NonNull final AdInfo adInfo, @NonNull final AdRequest request) {
        final Activity activity = getActivity();
        // Defers to loadNextAd, whose activity check reports -100 to the caller.
        if (activity == null) {
            LogUtils.e("插屏广告Activity MayBe Released");
            loadNextAd(request);
            return;
        }
        final InteractionExpressAdBase adModel = getModels().get(modelKey);
        if (adModel == null) {
            LogUtils.e("插屏广告Model MayBe Released");
            loadNextAd(request);
            return;
        }
        // Set before load so the model's callbacks carry this placement's ids.
        adModel.setAdInfo(adInfo);
        adModel.load(activity, new ADInteractionExpressListener() {

            @Override
            public void onAdWillLoad(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull AdInfo adInfo, int code, @NonNull String msg) {
                // Unlike the other failure callbacks, this one logs ERROR and then tries the next
                // placement instead of telling the caller.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.ERROR);
                loadNextAd(request);
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdInfo adInfo) {
                // Logged only; the caller hears nothing until the ad is shown.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFailed(@NonNull AdInfo adInfo, int code, @NonNull String msg) {
                // A load failure goes to the caller as an error and ends the chain without another
                // placement.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_FAIL);
                // Copied to a local so the null check and the call use one reference; the field is
                // whatever the latest load set.
                InteractionExpressListener mListener = listener;
                if (mListener != null) {
                    mListener.onError(code, msg);
                }
            }

            @Override
            public void onAdShowSuccess(@NonNull AdInfo adInfo) {
                // A successful show is the first outcome the caller hears about, through onShow.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SHOW);
                InteractionExpressListener mListener = listener;
                if (mListener != null) {
                    mListener.onShow();
                }
            }

            @Override
            public void onAdRenderSuccess(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.RENDER_SUCCESS);
            }

            @Override
            public void onAdRenderFailed(@NonNull AdInfo adInfo, @NonNull int code, @NonNull String msg) {
                // A render failure reaches the caller as an error, and no other placement is
                // tried.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.RENDER_FAIL);
                InteractionExpressListener mListener = listener;
                if (mListener != null) {
                    mListener.onError(code, msg);
                }
            }

            @Override
            public void onAdClicked(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLICK);
                InteractionExpressListener mListener = listener;
                if (mListener != null) {
                    mListener.onClick();
                }
            }

            @Override
            public void onAdClose(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLOSE);
                InteractionExpressListener mListener = listener;
                if (mListener != null) {
                    mListener.onClose();
                }
            }

            @Override
            public void onAdStartDownload(@NonNull AdInfo adInfo) {
                // The download and install callbacks from here on only send analytics events; the
                // caller's listener is not called.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.START_DOWNLOAD);
            }

            @Override
            public void onAdDownloadFinished(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.DOWNLOAD_SUCCESS);
            }

            @Override
            public void onAdDownloadFailed(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.DOWNLOAD_FAILED);
            }

            @Override
            public void onAdInstalled(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.INSTALLED);
            }
        });
    }
}

/*
 * Loads a splash ad by walking a configured list of placement ids in order, trying one provider
 * per step until one of them takes over. loadSplash or loadSplashInto resets the shared state and
 * starts the chain through loadNextAd. That state is the listener, the weak activity and container
 * references, the model map, currentRequest and loadIndex. loadNextAd picks the placement at
 * loadIndex, builds its AdInfo and posts loadAdModel to the main thread. A provider failure
 * reported through onAdFailed moves the chain on, while the other callbacks send an ad log and
 * forward to the caller's SplashListener.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.ad.listener.SplashListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.task.Action;
import ad.core.task.MainThread;
import ad.core.ConfigManager;
import ad.base.SplashAdBase;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.SplashProviders;

/**
 * Holds the state of one splash load at a time; every field is public and is overwritten by each
 * load call.
 */
public class SplashAdManager {
    @Nullable
    public SplashListener listener;
    @Nullable
    public WeakReference<Activity> activityRef;
    @Nullable
    public WeakReference<ViewGroup> containerRef;
    /**
     * Maps placement id to provider model, filled by loadNextAd and read by loadAdModel; each load
     * call replaces it with a fresh map, and a null provider is stored under its id too.
     */
    public Map<String, SplashAdBase> adModels;
    /**
     * The request of the newest load chain; a step of an older chain stops when it finds another.
     */
    @Nullable
    public AdRequest currentRequest;

    /**
     * 下一个尝试加载的广告位序号
     */
    public int loadIndex = 0;

    @NonNull
    public final Map<String, SplashAdBase> getAdModels() {
        if (null == adModels) {
            return new HashMap<>();
        }
        return adModels;
    }

    @NonNull
    public final AdRequest createRequestConfig() {
        Map<String, String> extras = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        Map<String, String> options = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_SPLASH);
        boolean preload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_SPLASH);
        return new AdRequest().setPreload(preload).setPlacementIds(placementIds).putExtras(extras).putOptions(options);
    }

    @Nullable
    public final Activity getActivity() {
        Activity activity = null;
        if (null != activityRef) {
            activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
        }
        return activity;
    }

    @Nullable
    public final ViewGroup getContainer() {
        ViewGroup container = null;
        if (null != containerRef) {
            container = containerRef.get();
        }
        return container;
    }

    @Nullable
    public ViewGroup ensureContainer() {
        final Activity activity = getActivity();
        if (null != activity) {
            ViewGroup container = getContainer();
            // A container of another activity is not reused; the splash would not show there.
            if (null == container || container.getContext() != activity) {
                container = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                contentView.addView(container, params);
            }
            return container;
        }
        return null;
    }

    public void loadSplash(@NonNull Activity activity, @NonNull String adId, @NonNull SplashListener listener) {
        this.adModels = new HashMap<>();
        this.listener = listener;
        LogUtils.d("加载开屏广告");
        this.activityRef = new WeakReference<>(activity);
        // activityRef must be set on the line above because ensureContainer reads it; with no
        // usable activity this wraps null, and loadNextAd then reports the error.
        this.containerRef = new WeakReference<>(ensureContainer());
        AdRequest splashConfig = createRequestConfig();
        splashConfig.setAdId(adId);
        // Set before the checks so an older chain still running stops at its next step even when
        // this call ends early.
        currentRequest = splashConfig;
        if (!splashConfig.isPreload()) {
            LogUtils.e("广告已被禁用,请检查在线配置");
            if (null != this.listener) {
                this.listener.onError(-400, "开屏广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (splashConfig.countPlacements() == 0) {
            LogUtils.e("开屏广告配置为空");
            if (null != this.listener) {
                this.listener.onError(-300, "当前无开屏广告");
            }
            return;
        }
        // Restarts at the first placement; with ids [a, b], the first step tries a and a failure
        // moves on to b.
        loadIndex = 0;
        loadNextAd(splashConfig);
    }

    /**
     * Same flow as loadSplash, but the caller's container is stored as given, with no check that
     * it belongs to the activity.
     */
    public void loadSplashInto(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull String adId, @NonNull SplashListener listener) {
        this.adModels = new HashMap<>();
        this.listener = listener;
        LogUtils.d("加载开屏广告");
        this.activityRef = new WeakReference<>(activity);
        this.containerRef = new WeakReference<>(container);
        AdRequest splashConfig = createRequestConfig();
        splashConfig.setAdId(adId);
        currentRequest = splashConfig;
        if (!splashConfig.isPreload()) {
            LogUtils.e("广告已被禁用,请检查在线配置");
            if (null != this.listener) {
                this.listener.onError(-400, "开屏广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (splashConfig.countPlacements() == 0) {
            LogUtils.e("开屏广告配置为空");
            if (null != this.listener) {
                this.listener.onError(-300, "当前无开屏广告");
            }
            return;
        }
        loadIndex = 0;
        loadNextAd(splashConfig);
    }

    public final void loadNextAd(@NonNull final AdRequest splashConfig) {
        // A request from an earlier load call is no longer currentRequest, so its posted steps and
        // failure callbacks stop here.
        if (splashConfig != currentRequest) {
            return;
        }
        final Activity activity = getActivity();
        final ViewGroup container = getContainer();
        if (null == activity || null == container) {
            LogUtils.e("Activity/ViewGroup为空");
            if (null != listener) {
                listener.onError(-100, "开屏广告Activity/ViewGroup被释放");
            }
            return;
        }
        // Reports failure once all placements are tried; with three ids this fires on the fourth
        // step, when loadIndex is 3.
        if (loadIndex >= splashConfig.countPlacements()) {
            LogUtils.e("开屏广告配置全部尝试加载完毕");
            if (null != listener) {
                listener.onError(-100, "开屏广告配置为空");
            }
            return;
        }
        final String placementId = splashConfig.getPlacementIds().get(loadIndex);
        // Advanced before the attempt so any retry path picks the next id instead of repeating
        // this one.
        loadIndex++;
        if (!TextUtils.isEmpty(placementId)) {
            final AdInfo adInfo = new AdInfo();
            // Extras and options are both keyed by placement id: the extra becomes appId and the
            // option becomes adId, while sceneId carries the caller's adId.
            adInfo.appId = splashConfig.getExtra(placementId);
            adInfo.adId = splashConfig.getOption(placementId);
            adInfo.sceneId = splashConfig.getAdId();
            adInfo.platform = placementId;
            adInfo.adStyle = ADStyle.AD_SPLASH;
            SplashAdBase adModel = SplashProviders.getProvider(placementId);
            getAdModels().put(placementId, adModel);
            if (adModel == null) {
                LogUtils.e("未完成开屏 Model初始化");
                // A missing provider skips to the next placement; the retry is posted, so it runs
                // in a later main-thread task rather than inside this call.
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadNextAd(splashConfig);
                    }
                });
            } else {
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadAdModel(placementId, adInfo, splashConfig);
                    }
                });
            }
        } else {
            // Empty ids are skipped synchronously, recursing once per empty id.
            loadNextAd(splashConfig);
        }
    }

    /**
     * Runs on the main thread as posted by loadNextAd. It falls back to the next placement when
     * the activity, container or model is gone; otherwise it gives the model its AdInfo and loads
     * into the container.
     */
    public final void loadAdModel(@NonNull String placementId
            , @NonNull final AdInfo adInfo
            , @NonNull final AdRequest splashConfig) {
        if (splashConfig != currentRequest) {
            return;
        }
        final Activity activity = getActivity();
        final ViewGroup container = getContainer();
        if (null == activity || null == container) {
            LogUtils.e("开屏广告Activity/ViewGroup MayBe Released");
            loadNextAd(splashConfig);
            return;
        }
        // The model is looked up by placement id from the map filled in loadNextAd, not passed in.
        SplashAdBase adModel = getAdModels().get(placementId);
        if (adModel == null) {
            LogUtils.e("开屏广告Model MayBe Released");
            loadNextAd(splashConfig);
            return;
        }
        adModel.setAdInfo(adInfo);
        adModel.load(activity, container, new ADSplashListener() {
            @Override
            public void onAdWillLoad(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull AdInfo adInfo, int code, @NonNull String message) {
                loadNextAd(splashConfig);
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_SUCCESS);
                // listener is read from the field at call time, so after a newer load call these
                // callbacks reach the newer listener.
                if (null != listener) {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull AdInfo adInfo, int code, @NonNull String message) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_FAIL);
                if (null != listener) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdShowSuccess(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SHOW);
            }

            @Override
            public void onAdSkip(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SKIP);
                if (null != listener) {
                    listener.onSkip();
                }
            }

            @Override
            public void onAdTimeOver(@NonNull AdInfo adInfo) {
                // Logs with a plain numeric action instead of an ADAction constant, then forwards
                // the time-over event.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, 40);
                if (null != listener) {
                    listener.onTimeOver();
                }
            }

            @Override
            public void onAdClicked(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLICK);
                if (null != listener) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLOSE);
                if (null != listener) {
                    listener.onClose();
                }
            }
        });
    }

}

/*
 * Runs banner loads per adId as a waterfall over the configured platforms. loadBanner or
 * loadBannerInContainer records the activity, container and listener under the adId. It then
 * builds an AdRequest from AdConfigReader holding the enabled flag, the ordered placement list,
 * per-platform app ids as extras and per-platform ad ids as options. loadNextPlatform takes the
 * placement at tryIndex and posts loadModelAd to the main thread, and a provider's onAdFailed
 * moves on to the next placement. The request stored in requestMap marks the live load, and
 * release hides or clears the container on the main thread.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.core.ConfigManager;
import ad.base.BannerAdBase;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.BannerProviders;
import ad.core.task.Action;
import ad.core.task.MainThread;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BANNER请求总管
 */
public class BannerAdManager {

    /**
     * Activities and containers are held weakly, so a dropped screen is not kept alive; the
     * getters then return null.
     */
    public Map<String, WeakReference<ViewGroup>> containerMap = new ConcurrentHashMap<>();
    public Map<String, WeakReference<Activity>> activityMap = new ConcurrentHashMap<>();
    public Map<String, BannerListener> listenerMap = new ConcurrentHashMap<>();
    /**
     * Keyed by platform name, not adId, so one provider instance is shared by every adId using
     * that platform.
     */
    public Map<String, BannerAdBase> modelMap = new ConcurrentHashMap<>();
    /**
     * One value for the whole manager: the platform picked most recently by any adId, read by
     * release.
     */
    public String currentPlatform;
    /**
     * Position in the placement list for the current load of each adId, so overlapping loads of
     * two adIds each run their own waterfall.
     */
    public Map<String, Integer> tryIndex = new ConcurrentHashMap<>();
    /**
     * The request of each adId's newest load; a step of an older load of that adId stops when it
     * finds another.
     */
    public Map<String, AdRequest> requestMap = new ConcurrentHashMap<>();

    /**
     * 获取model实例
     */
    public final @NonNull
    Map<String, BannerAdBase> getModels() {
        // modelMap is public and non-final, so a null field is answered with a fresh map that is
        // not stored.
        return modelMap == null ? new ConcurrentHashMap<String, BannerAdBase>() : modelMap;
    }

    /**
     * Gets the reader four times, and each call re-reads and re-parses the config; the preload
     * flag carries isAdEnabled, which the loaders treat as on or off.
     */
    public final @NonNull
    AdRequest createRequest() {
        Map<String, String> sdkConfig = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        Map<String, String> config = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_BANNER);
        boolean preload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_BANNER);
        return new AdRequest().setPreload(preload).setPlacementIds(placementIds).putExtras(sdkConfig).putOptions(config);
    }

    /**
     * Null when the adId was never registered, its activity was collected or it is finishing.
     */
    public final Activity getActivity(String adId) {
        WeakReference<Activity> activityWeakReference = activityMap.get(adId);
        if (activityWeakReference != null) {
            Activity activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public final ViewGroup getContainer(String adId) {
        WeakReference<ViewGroup> viewGroupWeakReference = containerMap.get(adId);
        if (viewGroupWeakReference != null) {
            ViewGroup viewGroup = viewGroupWeakReference.get();
            if (viewGroup != null) {
                return viewGroup;
            }
        }
        return null;
    }

    /**
     * Reuses the adId's existing container; otherwise it adds a wrap-content FrameLayout at the
     * bottom of the activity's content view. Margins are rounded from the size, so x=10.4 and
     * y=20.6 give a left margin of 10 and a bottom margin of 21. Returns null without a live
     * activity.
     */
    public ViewGroup createContainer(String adId, ADSize size) {
        Activity activity = getActivity(adId);
        if (activity != null) {
            ViewGroup group = getContainer(adId);
            if (group == null) {
                group = new FrameLayout(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ViewGroup contentView = activity.findViewById(android.R.id.content);
                //默认在底部
                params.gravity = Gravity.BOTTOM;
                params.leftMargin = Math.round(size.getX());
                params.bottomMargin = Math.round(size.getY());

                contentView.addView(group, params);
            }
            return group;
        }
        return null;
    }

    /**
     * 销毁 banner 组件
     */
    public void release(@NonNull final String adId) {
        // The hide log is sent at once on the caller's thread; only the view and model work is
        // posted.
        JYBI.sendADLog(adId, "", "", ADStyle.AD_BANNER, "", ADAction.HIDE);
        MainThread.post(new Action() {
            @Override
            public void call() {
                ViewGroup group = getContainer(adId);
                if (group != null) {
                    // 判断当前播放平台是否为topon，是则隐藏
                    if ("topon".equals(currentPlatform)) {
                        BannerAdBase bannerModel = modelMap.get("topon");
                        if (bannerModel != null) {
                            group.setVisibility(View.GONE);
                        } else {
                            group.removeAllViews();
                        }
                    } else {
                        group.removeAllViews();
                    }
                }

                // Callbacks already handed to a provider captured the listener at load time, so
                // they still reach it after this removal.
                listenerMap.remove(adId);
                // Only the ttad and gdt models get destroy(adId) here.
                if (modelMap != null && modelMap.get("ttad") != null) {
                    BannerAdBase model = modelMap.get("ttad");
                    model.destroy(adId);
                }
                if (modelMap != null && modelMap.get("gdt") != null) {
                    BannerAdBase model = modelMap.get("gdt");
                    model.destroy(adId);
                }
            }
        });
    }

    /**
     * 加载BANNER广告
     */
    public void loadBanner(@NonNull Activity activity, @NonNull ADSize size, @NonNull final String adId, @NonNull BannerListener listener) {
        LogUtils.d("加载Banner广告");
        // Must precede createContainer, which finds the activity through getActivity.
        activityMap.put(adId, new WeakReference<>(activity));
        // When createContainer returns null, a reference to null is stored, so loadNextPlatform
        // later reports -100.
        containerMap.put(adId, new WeakReference<>(createContainer(adId, size)));
        listenerMap.put(adId, listener);
        AdRequest request = createRequest();
        request.setAdId(adId);
        request.setSize(size);
        // Registered before the checks, so an older load of this adId stops even when this one
        // ends in an error.
        requestMap.put(adId, request);
        if (!request.isPreload()) {
            LogUtils.e("Banner广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.countPlacements() == 0) {
            LogUtils.d("Banner广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无广告");
            }
            return;
        }
        // Each new load restarts the waterfall at the first placement.
        tryIndex.put(adId, 0);
        loadNextPlatform(adId, request);
    }

    /**
     * 加载BANNER广告到指定容器
     */
    public void loadBannerInContainer(@NonNull Activity activity, @NonNull ViewGroup container, @NonNull final String adId, @NonNull BannerListener listener) {
        LogUtils.d("加载Banner广告");
        activityMap.put(adId, new WeakReference<>(activity));
        containerMap.put(adId, new WeakReference<>(container));
        listenerMap.put(adId, listener);
        // The measured size is replaced by positive layout sizes only. MATCH_PARENT and
        // WRAP_CONTENT are negative and keep the measured value, so 0x0 before layout with params
        // 600x100 gives 600x100.
        int width = container.getWidth();
        int height = container.getHeight();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.width > 0) {
                width = layoutParams.width;
            }
            if (layoutParams.height > 0) {
                height = layoutParams.height;
            }
        }
        AdRequest request = createRequest();
        request.setAdId(adId);
        // The size is built from this width and height rather than from a caller-given ADSize.
        request.setSize(new ADSize(activity, 0, 0, width, height));
        requestMap.put(adId, request);
        if (!request.isPreload()) {
            LogUtils.e("Banner广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.countPlacements() == 0) {
            LogUtils.d("Banner广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无广告");
            }
            return;
        }
        tryIndex.put(adId, 0);
        loadNextPlatform(adId, request);
    }

    /**
     * 加载下一实例
     */
    public final void loadNextPlatform(@NonNull final String adId, @NonNull final AdRequest request) {
        // Identity check: a step from a superseded request returns silently without calling any
        // listener.
        if (request != requestMap.get(adId)) {
            return;
        }
        final Activity activity = getActivity(adId);
        final ViewGroup group = getContainer(adId);
        final BannerListener bannerListener = listenerMap.get(adId);
        if (activity == null || group == null) {
            LogUtils.e("Banner广告Activity/ViewGroup被释放");
            if (bannerListener != null) {
                bannerListener.onError(-100, "Banner广告 Activity/ViewGroup被释放");
            }
            return;
        }
        // Unboxing relies on both loaders putting the index before their first call here.
        int index = tryIndex.get(adId);
        // With placements [a, b]: a uses index 0, b uses index 1, and after b fails index 2
        // reaches the count and -100 is reported.
        if (index >= request.countPlacements()) {
            LogUtils.e("Banner广告配置全部尝试加载完毕");
            if (bannerListener != null) {
                bannerListener.onError(-100, "Banner广告 配置数据为空");
            }
            return;
        }
        final String platform = request.getPlacementIds().get(index);
        currentPlatform = platform;
        // Advanced before dispatch, so any retry or failure callback reads the next placement.
        tryIndex.put(adId, index + 1);
        if (!TextUtils.isEmpty(platform)) {
            final AdInfo adInfo = new AdInfo();
            // Extras and options are both keyed by platform name: the app id from the SDK config,
            // the ad id from the banner config.
            adInfo.appId = request.getExtra(platform);
            adInfo.adId = request.getOption(platform);
            adInfo.sceneId = request.getAdId();
            adInfo.adSize = request.getSize();
            adInfo.platform = platform;
            adInfo.adStyle = ADStyle.AD_BANNER;
            BannerAdBase model = BannerProviders.getProvider(platform);
            // ConcurrentHashMap 不接受 null 值
            if (model != null) {
                getModels().put(platform, model);
            }
            // A missing provider is not retried; the posted call moves on to the next placement
            // because the index has already advanced.
            if (model == null) {
                LogUtils.d("未完成Banner Model初始化");
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadNextPlatform(adId, request);
                    }
                });
            } else {
                MainThread.post(new Action() {
                    @Override
                    public void call() {
                        loadModelAd(adId, platform, adInfo, request);
                    }
                });
            }
        } else {
            // An empty entry is skipped by direct recursion on the same thread, one level per
            // empty entry in a row.
            loadNextPlatform(adId, request);
        }
    }

    /**
     * 加载广告
     *
     * @param adId    adId
     * @param adInfo  adInfo
     * @param request request
     */
    public final void loadModelAd(@NonNull final String adId, @NonNull final String platform, @NonNull final AdInfo adInfo, @NonNull final AdRequest request) {
        // Checked again because a newer load may replace the request between the post and this
        // run.
        if (request != requestMap.get(adId)) {
            return;
        }
        final Activity activity = getActivity(adId);
        final ViewGroup group = getContainer(adId);
        final BannerListener bannerListener = listenerMap.get(adId);
        if (activity == null || group == null) {
            LogUtils.e("Banner Activity/ViewGroup MayBe Released");
            // loadNextPlatform finds the same missing activity or container and reports -100 to
            // the listener.
            loadNextPlatform(adId, request);
            return;
        }
        // Read from the shared map, which any adId loading this platform may have filled.
        BannerAdBase model = getModels().get(platform);
        //model字典中找不到相应平台时，直接加载下一个平台
        if (model == null) {
            LogUtils.e("Banner Model MayBe Released");
            loadNextPlatform(adId, request);
            return;
        }
        // The adInfo is set on the instance shared by every adId of this platform, just before
        // load.
        model.setAdInfo(adInfo);
        model.load(adId, activity, group, new ADBannerListener() {

            @Override
            public void onAdWillLoad(@NonNull final AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull final AdInfo adInfo, int code, @NonNull String message) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.ERROR);
                // The only callback that advances the waterfall; load and render failures below
                // report to the listener and stop.
                loadNextPlatform(adId, request);
            }

            @Override
            public void onAdLoadSuccess(@NonNull final AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFailed(@NonNull final AdInfo adInfo, @NonNull int code, @NonNull String message) {
                // Unlike onAdFailed, a load failure ends this request's waterfall at the current
                // platform.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.LOAD_FAIL);
                if (bannerListener != null) {
                    bannerListener.onError(code, message);
                }
            }

            @Override
            public void onAdShowSuccess(@NonNull final AdInfo adInfo) {
                // Each callback sends one analytics log tagged with its action, and some also
                // forward to the caller's listener.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.SHOW);
                if (bannerListener != null) {
                    bannerListener.onShow();
                }
            }

            @Override
            public void onAdRenderSuccess(@NonNull final AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.RENDER_SUCCESS);
            }

            @Override
            public void onAdRenderFailed(@NonNull final AdInfo adInfo, @NonNull int code, @NonNull String message) {
                // A render failure reaches the listener with the provider's code and message, and
                // no further platform is tried.
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.RENDER_FAIL);
                if (bannerListener != null) {
                    bannerListener.onError(code, message);
                }
            }

            @Override
            public void onAdClicked(@NonNull final AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLICK);
                if (bannerListener != null) {
                    bannerListener.onClick();
                }
            }

            @Override
            public void onAdClose(@NonNull final AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.CLOSE);
                if (bannerListener != null) {
                    bannerListener.onClose();
                }
            }

            @Override
            public void onAdStartDownload(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.START_DOWNLOAD);
            }

            @Override
            public void onAdDownloadFailed(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.DOWNLOAD_FAILED);
            }

            @Override
            public void onAdDownloadFinished(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.DOWNLOAD_SUCCESS);
            }

            @Override
            public void onAdInstalled(@NonNull AdInfo adInfo) {
                JYBI.sendADLog(adInfo.sceneId, adInfo.appId, adInfo.adId, adInfo.adStyle, adInfo.platform, ADAction.INSTALLED);
            }
        });
    }

}

/*
 * Loads one native express ad for a scene by trying the configured platform list in order until
 * one starts loading. loadNativeExpress resets the per-load state (models, listener, activity,
 * loadIndex) and builds an AdRequest from ConfigManager. loadNext picks the next non-empty slot,
 * looks up its provider and hands loadSlot to MainThread.post. loadSlot puts a container over the
 * activity's content view and starts the provider's load with a callback that logs each event
 * through JYBI and forwards some of them to the caller's listener. Within that callback only
 * onAdFailed moves on to the next slot, and loads for the same scene share one cached container.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.base.NativeExpressAdBase;
import ad.core.ConfigManager;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.NativeProviders;
import ad.core.task.Action;
import ad.core.task.MainThread;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeExpressLoader {
    /**
     * Held weakly so the loader does not keep a finished activity alive; in this class it is read
     * only through getActivity.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Maps a scene id to the FrameLayout added for it. Entries survive across loads and are
     * replaced only when the cached view belongs to another activity.
     */
    public Map<String, ViewGroup> containers = new HashMap<>();

    /**
     * Maps a slot name to its provider model for the current load. Each loadNativeExpress call
     * replaces it with a new map, so entries from an earlier load are dropped.
     */
    public Map<String, NativeExpressAdBase> models;

    /**
     * Caller callbacks from the latest loadNativeExpress. Errors and show, click and close events
     * from every slot tried are sent here.
     */
    public NativeExpressListener listener;

    public NativeExpressLoader() {
    }

    @NonNull
    public final Map<String, NativeExpressAdBase> getModels() {
        // When models is unset this returns a new empty map that is not stored, so puts into it
        // are not kept. loadNativeExpress sets models before loadNext runs.
        return models == null ? new HashMap<String, NativeExpressAdBase>() : models;
    }

    @NonNull
    public final AdRequest buildConfig() {
        Map<String, String> extras = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        Map<String, String> options = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_NATIVE_EXPRESS);
        boolean needPreload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_NATIVE_EXPRESS);
        return new AdRequest()
                .setPreload(needPreload)
                .setPlacementIds(placementIds)
                .putExtras(extras).putOptions(options);
    }

    /**
     * Returns null when no activity was set, the reference was cleared, or the activity is
     * finishing, so callers treat all three cases as released.
     */
    public final Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        } else {
            return null;
        }
    }

    //准备容器
    public ViewGroup obtainContainer(AdInfo adInfo) {
        // Returns null without touching the view tree when the activity is gone; loadSlot then
        // moves on to the next slot.
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        String scene = adInfo.sceneId;
        // Containers are cached per scene, so a second load for the same scene in the same activity
        // clears and reuses the old view rather than stacking a new one.
        ViewGroup old = containers.get(scene);
        ViewGroup container;
        // A cached container is reused only if it was built for this same activity. Otherwise a
        // new one is made and replaces the map entry.
        if (old != null && old.getContext() == activity) {
            old.removeAllViews();
            container = old;
        } else {
            container = new FrameLayout(activity);
            //The container is always WRAP_CONTENT
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup content = activity.findViewById(android.R.id.content);
            //Gravity 默认底部
            params.gravity = Gravity.BOTTOM;
            //Set margin
            params.leftMargin = Math.round(adInfo.adSize.getX());
            params.bottomMargin = Math.round(adInfo.adSize.getY());
            // The container is attached to the activity's android.R.id.content view, so it sits
            // over the app layout at the bottom, offset by the margins.
            content.addView(container, params);
            containers.put(scene, container);
        }
        return container;
    }

    public void loadNativeExpress(@NonNull final Activity activity,
                                  @NonNull final ADSize size,
                                  @NonNull final String scene,
                                  @NonNull NativeExpressListener listener) {
        // Fresh state for this load: a new models map, the new listener, then a new activity
        // reference.
        this.models = new HashMap<>();
        this.listener = listener;

        LogUtils.d("加载原生模板广告");
        this.activityRef = new WeakReference<>(activity);
        AdRequest request = this.buildConfig();
        // The scene id travels as the request's ad id and becomes AdInfo.sceneId, the container
        // cache key. The size feeds the container margins.
        request.setAdId(scene);
        request.setSize(size);
        // Reports -400 when the ad-enabled flag is off and -300 when no placement is configured;
        // in both cases no load starts.
        if (!request.isPreload()) {
            LogUtils.e("原生模板广告已被禁用,请检查在线配置");
            if (this.listener != null) {
                this.listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request.countPlacements() == 0) {
            LogUtils.d("原生模板广告配置为空");
            if (this.listener != null) {
                this.listener.onError(-300, "当前无广告");
            }
            return;
        }
        // Restarts the walk from the first placement.
        loadIndex = 0;
        this.loadNext(request);
    }

    /**
     * Position of the next placement to try. It is shared by every loadNext step of the current
     * request and reset to 0 at each load.
     */
    public int loadIndex = 0;

    // 依次尝试配置中的平台，失败时继续下一个
    public final void loadNext(@NonNull final AdRequest request) {
        // Checked first on every step, so a released activity ends the walk with -100 even when
        // slots remain.
        if (getActivity() == null) {
            LogUtils.e("Activity为空");
            if (listener != null) {
                listener.onError(-100, "Activity被释放");
            }
            return;
        }
        // Trace for placements [a, empty, b]: a is tried at index 0. On onAdFailed, index 1 is
        // empty and skipped by the recursion, so b is tried at index 2. If b also fails, index 3
        // reaches the count and the listener gets -100.
        if (loadIndex >= request.countPlacements()) {
            LogUtils.e("原生模板广告配置全部尝试加载完毕");
            if (listener != null) {
                listener.onError(-100, "广告为空");
            }
            return;
        }
        final String slot = request.getPlacementIds().get(loadIndex);
        // The index advances before the slot is tried, so any retry through loadNext continues
        // from the next entry.
        loadIndex++;

        if (TextUtils.isEmpty(slot)) {
            loadNext(request);
            return;
        }

        final AdInfo info = new AdInfo();
        info.appId = request.getExtra(slot);
        info.adId = request.getOption(slot);
        info.sceneId = request.getAdId();
        info.adSize = request.getSize();
        info.platform = slot;
        info.adStyle = ADStyle.AD_NATIVE_EXPRESS;
        // The provider is stored even when it is null. A null provider only hands loadNext to
        // MainThread.post so the next slot is tried.
        final NativeExpressAdBase model = NativeProviders.getProvider(slot);
        getModels().put(slot, model);

        if (model == null) {
            LogUtils.d("未完成NativeExpress Model初始化");
            MainThread.post(new Action() {
                @Override
                public void call() {
                    loadNext(request);
                }
            });
        } else {
            MainThread.post(new Action() {
                @Override
                public void call() {
                    loadSlot(slot, info, request);
                }
            });
        }
    }

    public final void loadSlot(@NonNull final String slot, @NonNull AdInfo info, @NonNull final AdRequest request) {
        // Activity and model are checked again when the posted action runs, because the activity
        // may have finished or a new load may have replaced models in the meantime. Either case
        // moves on to the next slot.
        Activity activity = getActivity();
        if (activity == null) {
            loadNext(request);
            return;
        }
        NativeExpressAdBase model = getModels().get(slot);
        if (model == null) {
            LogUtils.w("NativeExpress AD MayBe Released");
            loadNext(request);
            return;
        }

        // The container is prepared only after both checks pass, so no view is added for a slot
        // that gets skipped.
        ViewGroup container = this.obtainContainer(info);
        if (container == null) {
            LogUtils.e("NativeExpress Container MayBe Released");
            loadNext(request);
            return;
        }

        // AdInfo is set before load. Each callback logs the ids from the AdInfo it receives.
        model.setAdInfo(info);
        model.load(activity, container, new ADNativeExpressListener() {

            @Override
            public void onAdWillLoad(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull AdInfo info, int code, @NonNull String message) {
                // Logs ERROR and then tries the next placement; this is the only callback that
                // continues the walk.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.ERROR);
                loadNext(request);
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFailed(@NonNull AdInfo info, @NonNull int code, @NonNull String message) {
                // Unlike onAdFailed, this does not move on: the caller gets the code and message
                // through onError.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD_FAIL);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdShowSuccess(@NonNull AdInfo info) {
                // Only show, click and close reach the caller as non-error events; load and render
                // success are only logged.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.SHOW);
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdRenderSuccess(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.RENDER_SUCCESS);
            }

            @Override
            public void onAdRenderFailed(@NonNull AdInfo info, @NonNull int code, @NonNull String message) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.RENDER_FAIL);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdClicked(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.CLICK);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.CLOSE);
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdStartDownload(@NonNull AdInfo info) {
                // Download and install events are logged only, with no caller callback.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.START_DOWNLOAD);
            }

            @Override
            public void onAdDownloadFinished(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.DOWNLOAD_SUCCESS);
            }

            @Override
            public void onAdDownloadFailed(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.DOWNLOAD_FAILED);
            }

            @Override
            public void onAdInstalled(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.INSTALLED);
            }

        });
    }

}

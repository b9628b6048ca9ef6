/*
 * Preloads or loads a reward video for a scene using the configured platform list. loadRewardVideo
 * resets the per-load state and walks the placements in order: loadNext picks the next non-empty
 * slot and its provider, MainThread.post runs loadSlot, and only the provider's onAdFailed moves
 * to the next slot. preloadRewardVideo instead calls preLoad on every non-empty slot that has a
 * provider, all with the caller's preload listener. Provider events are logged through JYBI. Play
 * completion, reward, click, close and errors are forwarded to the caller's RewardVideoListener.
 */
package ad.loader;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.base.RewardVideoAdBase;
import ad.core.ConfigManager;
import ad.core.config.AdInfo;
import ad.core.config.AdRequest;
import ad.core.factory.RewardVideoProviders;
import ad.core.task.Action;
import ad.core.task.MainThread;

import com.synono.game.sdk.ad.config.ADAction;
import com.synono.game.sdk.ad.config.ADStyle;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardVideoLoader {

    /**
     * Held weakly and set by both preloadRewardVideo and loadRewardVideo; in this class it is read
     * only through getActivity.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Maps a slot to its provider model for the current load. Both entry points replace it with a
     * new map, and only loadNext fills it.
     */
    public Map<String, RewardVideoAdBase> models;

    /**
     * Set only by loadRewardVideo; preloadRewardVideo leaves it unchanged.
     */
    public RewardVideoListener listener;

    public RewardVideoLoader() {
    }

    @NonNull
    public final Map<String, RewardVideoAdBase> getModels() {
        // When models is unset this returns a new empty map that is not stored, so puts into it
        // are not kept.
        return models == null ? new HashMap<String, RewardVideoAdBase>() : models;
    }

    @NonNull
    public final AdRequest buildConfig() {
        // Reads SDK config as extras and reward video ad config as options (read per slot through
        // getExtra and getOption), the ad-enabled flag as the preload flag, and the ordered reward
        // video placement list.
        Map<String, String> extras = ConfigManager.getInstance().getAdManager().getConfigReader().getSdkConfig();
        Map<String, String> options = ConfigManager.getInstance().getAdManager().getConfigReader().getAdConfigByType(ADStyle.AD_REWARD_VIDEO);
        boolean needPreload = ConfigManager.getInstance().getAdManager().getConfigReader().isAdEnabled();
        List<String> placementIds = ConfigManager.getInstance().getAdManager().getConfigReader().getAdListByType(ADStyle.AD_REWARD_VIDEO);
        return new AdRequest()
                .setPreload(needPreload)
                .setPlacementIds(placementIds)
                .putExtras(extras).putOptions(options);
    }

    /**
     * Returns null when no activity was set, the reference was cleared, or the activity is
     * finishing.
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

    public void preloadRewardVideo(@NonNull final Activity activity, @NonNull String scene, @NonNull final PreLoadADListener listener) {
        LogUtils.d("准备预加载激励视频广告");
        // Resets models even though preload stores no models. A loadSlot still queued from
        // loadRewardVideo will then find no model and move on to the next slot.
        this.models = new HashMap<>();
        this.activityRef = new WeakReference<>(activity);
        AdRequest request = buildConfig();
        request.setAdId(scene);
        // These errors go to the preload listener passed in, not to the listener kept from the
        // last loadRewardVideo call.
        if (!request.isPreload()) {
            LogUtils.e("广告已被禁用,请检查在线配置");
            if (listener != null) {
                listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request .countPlacements() == 0) {
            LogUtils.d("激励视频广告配置为空");
            if (listener != null) {
                listener.onError(-300, "当前无广告");
            }
            return;
        }
        // Every non-empty slot with a provider gets its own preLoad call, and all of them share
        // the same listener. Slots without a provider are skipped, and none of them stops the
        // loop.
        List<String> placementIds = buildConfig().getPlacementIds();
        if (placementIds != null) {
            for (String slot : placementIds) {
                if (!TextUtils.isEmpty(slot)) {
                    LogUtils.i("尝试预加载激励视频：" + slot);
                    AdInfo info = new AdInfo();
                    info.appId = request.getExtra(slot);
                    info.adId = request.getOption(slot);
                    info.sceneId = request.getAdId();
                    info.platform = slot;
                    info.adStyle = ADStyle.AD_REWARD_VIDEO;
                    RewardVideoAdBase model = RewardVideoProviders.getProvider(slot);
                    // 模型未初始化时跳过该平台
                    if (model == null) {
                        continue;
                    }
                    model.setAdInfo(info);
                    model.preLoad(activity, listener);
                }
            }
        }
    }

    public void loadRewardVideo(@NonNull final Activity activity, @NonNull final String scene, @NonNull RewardVideoListener listener) {
        // Fresh models map, listener and activity reference for this load. Unlike preload, the
        // caller's listener is kept for later callbacks.
        this.models = new HashMap<>();
        this.listener = listener;

        LogUtils.d("加载激励视广告");
        this.activityRef = new WeakReference<>(activity);
        AdRequest request = this.buildConfig();
        request.setAdId(scene);
        // Reports -400 when ads are disabled and -300 when no placement is configured; in both
        // cases no load starts.
        if (!request.isPreload()) {
            LogUtils.e("广告已被禁用,请检查在线配置");
            if (this.listener != null) {
                this.listener.onError(-400, "广告已被禁用，请检查在线配置");
            }
            return;
        }
        if (request .countPlacements() == 0) {
            LogUtils.d("激励视频广告配置为空");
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
     * Position of the next placement to try, shared by every loadNext step of the current request
     * and reset to 0 at each load.
     */
    public int loadIndex = 0;

    // 依次尝试配置中的平台，失败时继续下一个
    public final void loadNext(@NonNull final AdRequest request) {
        // Checked first on every step, so a released activity ends the walk with -100 even when
        // slots remain.
        if (getActivity() == null) {
            LogUtils.e("激励视频Activity为空");
            if (listener != null) {
                listener.onError(-100, "激励视频Activity被释放");
            }
            return;
        }
        // Trace for placements [x, y]: x is tried at index 0 and loadIndex becomes 1. If x reports
        // onAdFailed, y is tried and loadIndex becomes 2. If y fails too, 2 reaches the count and
        // the listener gets -100.
        if (loadIndex >= request.countPlacements()) {
            LogUtils.e("激励视频配置全部尝试加载完毕");
            if (listener != null) {
                listener.onError(-100, "激励视频广告配置为空");
            }
            return;
        }
        final String slot = request.getPlacementIds().get(loadIndex);
        // The index advances before the slot is tried, so any retry continues from the next entry.
        loadIndex++;

        if (TextUtils.isEmpty(slot)) {
            loadNext(request);
            return;
        }
        LogUtils.i("尝试加载激励视频：" + slot);
        final AdInfo info = new AdInfo();
        info.appId = request.getExtra(slot);
        info.adId = request.getOption(slot);
        info.sceneId = request.getAdId();
        info.platform = slot;
        info.adStyle = ADStyle.AD_REWARD_VIDEO;
        // The provider is stored even when it is null. A null provider only posts loadNext so the
        // next slot is tried.
        final RewardVideoAdBase model = RewardVideoProviders.getProvider(slot);
        getModels().put(slot, model);

        if (model == null) {
            LogUtils.d("未完成激励视频Model初始化");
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

    public final void loadSlot(@NonNull String slot, @NonNull AdInfo info, @NonNull final AdRequest request) {
        // Re-checked when the posted action runs, because the activity may have finished or a new
        // load or preload may have replaced models since loadNext.
        Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("激励视频Activity MayBe Released");
            loadNext(request);
            return;
        }
        RewardVideoAdBase model = getModels().get(slot);
        if (model == null) {
            LogUtils.w("激励视频Model MayBe Released");
            loadNext(request);
            return;
        }

        // Unlike a native express ad, no container or size is involved: the model loads against
        // the activity alone.
        model.setAdInfo(info);
        model.load(activity, new ADRewardVideoListener() {
            @Override
            public void onAdWillLoad(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD);
            }

            @Override
            public void onAdFailed(@NonNull AdInfo info, int code, @NonNull String message) {
                // Moves to the next placement without a JYBI log; this is the only callback that
                // continues the walk.
                loadNext(request);
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFailed(@NonNull AdInfo info, @NonNull int code, @NonNull String message) {
                // A load failure reaches the caller as onError and stops here instead of trying
                // the next slot.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.LOAD_FAIL);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdPlaySuccess(@NonNull AdInfo info) {
                // Play start is logged as SHOW but is not forwarded to the caller.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.SHOW);
            }

            @Override
            public void onAdPlayFail(@NonNull AdInfo info, @NonNull int code, @NonNull String message) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.PLAY_FAIL);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdPlayComplete(@NonNull AdInfo info) {
                // Completion and reward verification reach the caller as separate callbacks,
                // onComplete and onRewardVerify.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.PLAY_COMPLETE);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAdPlaySkip(@NonNull AdInfo info) {
                // A skip is logged only, with no caller callback.
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.SKIP);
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
            public void onAdRewardVerify(@NonNull AdInfo info) {
                JYBI.sendADLog(info.sceneId, info.appId, info.adId, info.adStyle, info.platform, ADAction.REWARD);
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onAdStartDownload(@NonNull AdInfo info) {
                // Download and install events are logged only.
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

/*
 * Starts a rewarded video request for the ad in the inherited adInfo, and the video is shown as
 * soon as it loads. It checks the activity and the config, resets the click flag, and gets the SDK
 * load manager, which initializes the SDK on first use. It then hands the request to a
 * RewardVideoLoadListener, and that listener and its RewardInteractionListener report everything
 * else back. The static accessors expose the loaded ad and the once-per-load click flag to those
 * listeners.
 */
package app.ad.ks;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.base.RewardVideoAdBase;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

public class RewardVideoLoader extends RewardVideoAdBase {

    /**
     * 快手广告加载管理器
     */
    public KsLoadManager loadManager;

    /**
     * 快手激励视频广告信息
     */
    public KsRewardVideoAd rewardVideoAd;

    /**
     * 当前实例广告是否被点击过
     */
    public boolean adClicked = false;

    /**
     * Static accessors used by the listeners; each setter returns the value it stored.
     */
    public static KsRewardVideoAd getRewardVideoAd(RewardVideoLoader loader) {
        return loader.rewardVideoAd;
    }

    public static KsRewardVideoAd setRewardVideoAd(RewardVideoLoader loader, KsRewardVideoAd rewardVideoAd) {
        loader.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static boolean setAdClicked(RewardVideoLoader loader, boolean adClicked) {
        loader.adClicked = adClicked;
        return adClicked;
    }

    public static boolean isAdClicked(RewardVideoLoader loader) {
        return loader.adClicked;
    }

    @Override
    public void startPreLoad(@NonNull PreLoadADListener preloadListener) {
    }

    @Override
    public void loadRewardVideo(@NonNull ADRewardVideoListener listener) {
        LogUtils.i("加载快手激励视频, ADID:" + adInfo.adId);

        Activity activity = getActivity();
        // Unlike the feed loader, this loader reports a missing activity to the listener with code
        // -1.
        if (activity == null) {
            LogUtils.e("拉取快手激励视频被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "快手激励视频上下文已被销毁");
            }
            return;
        }

        // appId, adId and platform must all be non-empty; otherwise the failure is reported with
        // code -1 and no request is made.
        if (TextUtils.isEmpty(adInfo.appId)
                || TextUtils.isEmpty(adInfo.adId)
                || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("快手激励视频APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "快手激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }

        // 重置当前实例的广告点击状态
        adClicked = false;

        // A non-numeric adId makes Long.parseLong throw before onAdWillLoad fires. An exception
        // from loadRewardVideoAd comes after onAdWillLoad has fired. Either way the catch reports
        // onAdFailed with code -2 and the exception's message.
        try {
            // 快手SDK加载管理器初始化
            loadManager = AdSdkHelper.getLoadManager(activity, adInfo.appId);
            // 构造广告加载参数
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.adId)).build();
            // 执行广告加载动作
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            // RewardVideoLoadListener shows the ad itself once it loads; this class has no
            // separate show call.
            loadManager.loadRewardVideoAd(scene, new RewardVideoLoadListener(this, listener, activity));
        } catch (Exception e) {
            LogUtils.e("快手激励视频初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}

/*
 * Receives the rewarded video load result. When the first returned ad is usable, it reports
 * success, attaches a RewardInteractionListener and shows the video right away in the activity's
 * current orientation. Errors come back as onAdFailed with the SDK's code. Empty or unusable
 * results come back as onAdLoadFailed with code -2.
 */
package app.ad.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    /**
     * These fields are public because RewardInteractionListener reads the loader and the listener
     * through this object.
     */
    public final RewardVideoLoader loader;

    public final ADRewardVideoListener listener;

    public final Activity activity;

    public RewardVideoLoadListener(RewardVideoLoader loader, ADRewardVideoListener listener, Activity activity) {
        this.loader = loader;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("加载快手甲激励视频出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(loader.adInfo, code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
        LogUtils.i("加载快手激励视频成功, ADID:" + loader.adInfo.adId);
        if (adList != null && adList.size() > 0) {
            // Only the first ad in the list is kept on the loader, and it stays stored even if it
            // proves unusable.
            RewardVideoLoader.setRewardVideoAd(loader, adList.get(0));
            // isAdEnable gates both the success callback and the show call, so an ad that is
            // stored but disabled is reported as failed.
            if (RewardVideoLoader.getRewardVideoAd(loader) != null
                    && RewardVideoLoader.getRewardVideoAd(loader).isAdEnable()) {
                // 广告加载成功
                LogUtils.d("快手激励视频加载成功");
                if (listener != null) {
                    listener.onAdLoadSuccess(loader.adInfo);
                }

                // Set before showRewardVideoAd so that playback events from the very start reach
                // the app listener.
                RewardVideoLoader.getRewardVideoAd(loader).setRewardAdInteractionListener(new RewardInteractionListener(this));

                // Orientation is read from the activity when the ad loads, so a landscape activity
                // gets a landscape video.
                boolean isLandscape = AppUtils.isLandScape(activity);
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(isLandscape)
                        .build();
                RewardVideoLoader.getRewardVideoAd(loader).showRewardVideoAd(activity, videoPlayConfig);
            }else{
                LogUtils.e("快手激励视频加载失败");
                if (listener != null) {
                    listener.onAdLoadFailed(loader.adInfo, -2, "快手激励视频为空");
                }
            }
        } else if (listener != null) {
            listener.onAdLoadFailed(loader.adInfo, -2, "快手激励视频为空");
        }
    }
}

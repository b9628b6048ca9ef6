/*
 * Bridges the Gdt SDK's reward-video ad to the game SDK's ADRewardVideoListener for the ad slot
 * described by adInfo. loadRewardVideo checks for a live Activity and for non-empty appId, adId
 * and platform, then resets the click flag. It builds a RewardVideoAD whose callbacks forward each
 * SDK event to the listener, and starts loading. Once the video is cached it is shown straight
 * away, so one call both loads and plays the ad. The rewardVideoAd and clicked fields are shared
 * between the method and those callbacks, and each call overwrites them.
 */
package app.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.base.RewardVideoAdBase;

public class GdtRewardVideoAdapter extends RewardVideoAdBase {

    /**
     * 广点通激励视频广告对象
     */
    private RewardVideoAD rewardVideoAd;

    /**
     * 是否点击标记
     */
    private boolean clicked = false;

    @Override
    public void startPreLoad(@NonNull final PreLoadADListener listener) {

    }

    @Override
    public void loadRewardVideo(@NonNull final ADRewardVideoListener adListener) {
        LogUtils.i("加载广点通激励视频, ADID:" + adInfo.adId);
        // getActivity comes from RewardVideoAdBase; a null result ends the load with code -1
        // before any SDK object is created.
        final Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("拉取广点通激励视频被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "拉取广点通激励视频被终止,当前上下文已被销毁");
            }
            return;
        }

        // All three config values must be non-empty, although only appId and adId are passed to
        // the SDK. This failure also uses code -1, so only the message tells it apart from a
        // missing Activity.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("广告APP_ID/广告位ID配置错误");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Reset on every load so that the first click on this ad is reported, even if an earlier
        // ad on this adapter was already clicked.
        clicked = false;
        try {
            if (adListener != null) {
                // onAdWillLoad fires before the SDK object is built, so an exception from the
                // constructor still reaches onAdFailed afterwards through the catch.
                adListener.onAdWillLoad(adInfo);
            }
            rewardVideoAd = new RewardVideoAD(activity, adInfo.appId, adInfo.adId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    LogUtils.i("广点通激励视频加载完成");
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adInfo);
                    }
                }

                @Override
                public void onVideoCached() {
                    LogUtils.i("广点通激励视频缓存成功");
                    // Display is driven by caching, not by onADLoad: the listener sees
                    // onAdLoadSuccess first, and the ad plays once the video is cached. It reads
                    // the rewardVideoAd field, so it acts on the object from the most recent load.
                    rewardVideoAd.showAD();
                }

                @Override
                public void onADShow() {
                    LogUtils.i("广点通激励视频显示成功");
                }

                @Override
                public void onADExpose() {
                    LogUtils.i("广点通激励视频播放成功");
                    if (adListener != null) {
                        adListener.onAdPlaySuccess(adInfo);
                    }
                }

                @Override
                public void onReward() {
                    LogUtils.i("广点通激励视频发放激励");
                    if (adListener != null) {
                        adListener.onAdRewardVerify(adInfo);
                    }
                }

                @Override
                public void onADClick() {
                    LogUtils.i("广点通激励视频被点击");
                    // Only the first click per load is forwarded; later clicks are only logged
                    // until the next loadRewardVideo resets the flag.
                    if (adListener != null && !clicked) {
                        LogUtils.d("广点通激励视频被点击，记录本次点击行为");
                        clicked = true;
                        adListener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.i("广点通激励视频播放完成");
                    if (adListener != null) {
                        adListener.onAdPlayComplete(adInfo);
                    }
                }

                @Override
                public void onADClose() {
                    LogUtils.i("广点通激励视频点击关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    LogUtils.e("广点通激励视频播放出错:" + adError.getErrorMsg());
                    if (adListener != null) {
                        // SDK errors during load or play use code -2 with the SDK message
                        // appended; the SDK's own error code is not passed on.
                        adListener.onAdFailed(adInfo, -2, "广点通激励视频播放出错:" + adError.getErrorMsg());
                    }
                }
            });
            // Loading is asynchronous, and results arrive only through the callbacks above.
            rewardVideoAd.loadAD();
        } catch (Exception e) {
            LogUtils.e("广点通激励视频初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}

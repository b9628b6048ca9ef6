/*
 * Wraps the TopOn ATRewardVideoAd SDK object in two flows that share the rewardVideoAd field.
 * startPreLoad builds an object and loads it silently, telling its PreLoadADListener only whether
 * the load worked. loadRewardVideo builds a fresh object and either shows a ready ad at once or
 * loads it and then shows it, relaying play, click, close and reward callbacks to the
 * ADRewardVideoListener. Both flows overwrite rewardVideoAd, so the flow that ran last owns the
 * field that the callbacks read. After a close, the listener is detached and a new background load
 * starts.
 */
package ad.topon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.RewardVideoAdBase;

/**
 * Description: TopOn激励视频广告
 */
public class TopOnRewardVideoAd extends RewardVideoAdBase {

    /** TopOn激励视频广告 */
    public ATRewardVideoAd rewardVideoAd;

    /** 是否已经触发点击 */
    public boolean clicked = false;

    /**
     * 预加载TopOn激励视频
     *
     * @param preLoadListener 广告预加载监听
     */
    @Override
    public void startPreLoad(final @NonNull PreLoadADListener preLoadListener) {
        LogUtils.i("预加载TopOn激励视频, ADID:" + adInfo.adId);

        // Unlike loadRewardVideo, a preload that cannot start only logs: the preload listener is
        // told nothing when the activity is gone or the config is incomplete.
        Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("预加载TopOn激励视频被终止：当前上下文已被销毁");
            return;
        }

        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("预加载TopOn激励视频失败：APP_ID/广告位ID配置错误");
            return;
        }

        String adId = adInfo.adId;
        // Overwrites any object that a previous preload or load stored; a later loadRewardVideo
        // replaces this one in turn.
        rewardVideoAd = new ATRewardVideoAd(activity, adId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {

            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtils.i("预加载TopOn激励视频成功, ADID:" + adInfo.adId);
                if (preLoadListener != null) {
                    preLoadListener.onPerLoadSuccess(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtils.i("预加载TopOn激励视频失败, error:" + adError.toString());
                if (preLoadListener != null) {
                    // Same fallback as the load path: a null or non-numeric platform code leaves
                    // -2. For example, "abc" gives -2 while "20001" gives 20001.
                    int code = -2;
                    try {
                        code = Integer.parseInt(adError.getPlatformCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    preLoadListener.onPerLoadFailure(adInfo, code, adError.getPlatformMSG());
                }
            }

            // Playback, close, click and reward events are ignored on the preload listener, since
            // this flow only loads and never calls show.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo aTAdInfo) {

            }

        });
        rewardVideoAd.load();
    }

    /**
     * 加载TopOn激励视频
     *
     * @param adListener 广告拉取监听
     */
    @Override
    public void loadRewardVideo(@NonNull ADRewardVideoListener adListener) {
        LogUtils.i("加载TopOn激励视频, ADID:" + adInfo.adId);

        Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("拉取TopOn激励视频被终止,当前上下文已被销毁");
            if (adListener != null) {
                // Fails with onAdFailed and -1 before onAdWillLoad, so callers see no will-load
                // event for calls stopped by these checks.
                adListener.onAdFailed(adInfo, -1, "TopOn激励视频上下文已被销毁");
            }
            return;
        }

        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "TopOn激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }

        // Reset on each call so the click guard below forwards at most one click for this load.
        clicked = false;

        try {
            String adId = adInfo.adId;
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }

            rewardVideoAd = new ATRewardVideoAd(activity, adId);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                    LogUtils.i("加载TopOn激励视频成功, ADID:" + adInfo.adId);
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adInfo);
                    }
                    // Success is reported first, then the ad is shown on the activity captured
                    // when loadRewardVideo was called.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.show(activity);
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    LogUtils.i("加载TopOn激励视频失败, error:" + adError.toString());
                    if (adListener != null) {
                        int code = -2;
                        try {
                            code = Integer.parseInt(adError.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adListener.onAdLoadFailed(adInfo, code, adError.getPlatformMSG());
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn激励视频播放成功");
                    if (adListener != null) {
                        adListener.onAdPlaySuccess(adInfo);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn激励视频播放完成");
                    if (adListener != null) {
                        adListener.onAdPlayComplete(adInfo);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn激励视频播放失败");
                    if (adListener != null) {
                        // The SDK's error and ad info are not passed on; the caller receives -1
                        // with a fixed message.
                        adListener.onAdPlayFail(adInfo, -1, "穿山甲激励视频播放失败");
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn激励视频点击关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }

                    // 预加载下一次广告
                    if (rewardVideoAd != null) {
                        // Detached before reloading, so the next background load cannot reach the
                        // show in onRewardedVideoAdLoaded or send events after the close.
                        rewardVideoAd.setAdListener(null);
                        rewardVideoAd.load();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn激励视频被点击");
                    // Repeated clicks within one load are logged, but only the first reaches
                    // onAdClicked.
                    if (adListener != null && !clicked) {
                        LogUtils.d("TopOn激励视频被点击，记录本次点击行为");
                        clicked = true;
                        adListener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onReward(ATAdInfo aTAdInfo) {
                    // The reward is forwarded whenever the SDK reports it, independent of the
                    // play-end and click events. No flag is kept here against a repeat.
                    LogUtils.i("TopOn激励视频发放激励");
                    if (adListener != null) {
                        adListener.onAdRewardVerify(adInfo);
                    }
                }

            });
            // A ready ad skips the load callback, so onAdLoadSuccess is not sent on this branch.
            // Otherwise load() starts and the loaded callback shows the ad.
            if (rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(activity);
            } else {
                rewardVideoAd.load();
            }
        } catch (Exception e) {
            LogUtils.e("TopOn激励视频初始化失败: " + e.getLocalizedMessage());
            // Exceptions raised while constructing or driving the SDK object arrive as
            // onAdLoadFailed with -2, after onAdWillLoad has already been sent.
            if (adListener != null) {
                adListener.onAdLoadFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

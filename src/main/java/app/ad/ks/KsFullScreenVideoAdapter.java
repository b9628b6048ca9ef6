/*
 * Loads a Ks full-screen video ad for the slot in adInfo and plays it as soon as it arrives,
 * relaying load, play and click events to an ADFullScreenVideoListener. loadVideo checks for a
 * live Activity and non-empty appId, adId and platform. It then obtains a KsLoadManager from
 * AdSdkHelper, builds a KsScene from the numeric ad id and requests ads. On load, the first ad in
 * the returned list is checked, given an interaction listener and shown in the Activity's current
 * orientation. Each call replaces the loadManager, fullScreenVideoAd and clicked fields, which the
 * callbacks also use.
 */
package app.ad.ks;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import ad.base.FullScreenVideoAdBase;

public class KsFullScreenVideoAdapter extends FullScreenVideoAdBase {

    /**
     * 广告加载管理
     */
    private KsLoadManager loadManager;

    /**
     * 快手广告对象
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    /**
     * 是否点击标记
     */
    private boolean clicked = false;


    @Override
    public void loadVideo(@NonNull final ADFullScreenVideoListener adListener) {
        LogUtils.i("加载快手全屏视频, ADID:" + adInfo.adId);
        final Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("拉取快手全屏激励视频被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "快手全屏视频广告上下文已被销毁");
            }
            return;
        }
        // An empty config value is reported through onAdFailed with code -1, the same code as a
        // missing Activity.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "快手全屏视频广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Cleared on each load so that the first click on the new ad is reported.
        clicked = false;
        try {
            // A load manager is fetched for this Activity and appId on every call rather than
            // cached across calls.
            loadManager = AdSdkHelper.getLoadManager(activity, adInfo.appId);
            // adId must parse as a long. A value such as "abc" throws NumberFormatException, which
            // the catch turns into onAdFailed with code -2, before onAdWillLoad is ever sent.
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.adId)).build();
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }
            loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtils.e("加载快手全屏视频出错, 加载下一条：code:" + code + ", msg:" + msg);
                    if (adListener != null) {
                        // Request errors pass the SDK's code and message through unchanged via
                        // onAdFailed, while the empty results below go to onAdLoadFailed with code
                        // -2.
                        adListener.onAdFailed(adInfo, code, msg);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    LogUtils.i("加载快手全屏视频成功, ADID:" + adInfo.adId);
                    if (adListener != null) {
                        // Load success is reported before the list is checked, so a caller can get
                        // onAdLoadSuccess followed by onAdLoadFailed.
                        adListener.onAdLoadSuccess(adInfo);
                    }
                    // An empty or null list is reported like an empty ad, through onAdLoadFailed.
                    if (list == null || list.size() <= 0) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(adInfo, -2, "快手全屏视频为空");
                        }
                        return;
                    }
                    // Only the first ad is used; any further ads in the list are ignored.
                    fullScreenVideoAd = list.get(0);
                    // A null first entry, or one whose isAdEnable returns false, is handled the
                    // same way as an empty list.
                    if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()) {
                        if (adListener != null) {
                            adListener.onAdLoadFailed(adInfo, -2, "快手全屏视频为空");
                        }
                        return;
                    }
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            LogUtils.i("快手全屏视频被点击");
                            // Only the first click per load reaches the listener; the flag stays
                            // set until the next loadVideo.
                            if (adListener != null && !clicked) {
                                LogUtils.d("快手全屏视频被点击，记录本次点击行为");
                                clicked = true;
                                adListener.onAdClicked(adInfo);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.i("快手全屏视频点击关闭");
                            if (adListener != null) {
                                adListener.onAdClose(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.i("快手全屏视频播放出错");
                            if (adListener != null) {
                                // Play errors go to onAdPlayFail with the SDK code, and the extra
                                // value appears only in the message text.
                                adListener.onAdPlayFail(adInfo, code, "快手全屏视频播放出错:" + extra);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.i("快手全屏视频播放完成");
                            if (adListener != null) {
                                adListener.onAdPlayComplete(adInfo);
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.i("快手全屏视频播放开始");
                            if (adListener != null) {
                                adListener.onAdPlaySuccess(adInfo);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            LogUtils.i("快手全屏视频播放跳过");
                            if (adListener != null) {
                                // A skip is reported through its own listener method,
                                // onAdPlaySkip.
                                adListener.onAdPlaySkip(adInfo);
                            }
                        }
                    });
                    // Orientation is read from the Activity at show time, so an Activity currently
                    // in landscape shows the video in landscape.
                    boolean landscape = AppUtils.isLandScape(activity);
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(landscape).build();
                    // Display happens inside the load callback, so callers have no separate show
                    // step; the ad plays as soon as a usable one arrives.
                    fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
                }
            });
        } catch (Exception e) {
            // Exceptions from getting the load manager, parsing the ad id or starting the request
            // end here and are reported with code -2 and the exception's message.
            LogUtils.e("快手全屏视频初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}

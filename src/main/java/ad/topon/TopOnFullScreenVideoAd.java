/*
 * Loads a TopOn interstitial for the configured unit and shows it as soon as it is ready, relaying
 * load, click, play and close events to an ADFullScreenVideoListener. loadVideo checks the
 * activity and the configuration, resets the click flag, and creates a new ATInterstitial with its
 * listener. It then either shows an ad that is already ready or loads one, which the load callback
 * then shows. On close, the same interstitial loads again with its listener removed.
 */
package ad.topon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.FullScreenVideoAdBase;

public class TopOnFullScreenVideoAd extends FullScreenVideoAdBase {

    /**
     * Replaced on every loadVideo call that passes the checks. The callbacks read this field
     * rather than a local variable, so they act on whichever instance is current.
     */
    public ATInterstitial interstitialAd;
    /**
     * Set by the first click of each loadVideo run and cleared again at the start of the next run,
     * so the listener hears at most one click per loadVideo call.
     */
    public boolean clicked = false;

    @Override
    public void loadVideo(@NonNull ADFullScreenVideoListener adListener) {
        LogUtils.i("加载TopOn全屏视频" + ", ADID:" + adInfo.adId);
        //开始加载广告
        Activity activity = getActivity();
        if (activity == null) {
            String logStr = "拉取TopOn全屏视频被终止,当前上下文已被销毁";
            LogUtils.e(logStr);
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, logStr);
            }
            return;
        }

        // Configuration errors are reported through onAdFailed before onAdWillLoad is sent, unlike
        // SDK load failures, which use onAdLoadFailed.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        clicked = false;
        try {
            String unitId = adInfo.adId;

            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }

            interstitialAd = new ATInterstitial(activity, unitId);
            interstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    LogUtils.i("加载TopOn全屏广告成功, ADID:" + adInfo.adId);
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adInfo);
                    }
                    // A successful load goes straight to show. It uses the activity captured when
                    // loadVideo ran, not one re-read through getActivity.
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError errorInfo) {
                    LogUtils.e("加载TopOn全屏广告出错, error:" + errorInfo.toString());
                    if (adListener != null) {
                        // The code stays -2 when the platform code does not parse; for example,
                        // "2001" gives 2001, while "abc" or null gives -2.
                        int code = -2;
                        try {
                            code = Integer.parseInt(errorInfo.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adListener.onAdLoadFailed(adInfo, code, errorInfo.getPlatformMSG());
                    }
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    LogUtils.i("TopOn全屏广告被点击");
                    if (adListener == null) {
                        return;
                    }
                    if (clicked) {
                        return;
                    }
                    LogUtils.d("TopOn全屏广告被点击，记录本次点击行为");
                    clicked = true;
                    adListener.onAdClicked(adInfo);
                }

                // Show events are not forwarded; onAdPlaySuccess comes from the video-start
                // callback instead.
                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    LogUtils.i("TopOn全屏广告关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }
                    //加载下一个全屏
                    if (interstitialAd != null) {
                        // The listener is detached before reloading, so the callbacks for the
                        // reload reach nobody. The next ad is neither shown nor reported through
                        // this listener.
                        interstitialAd.setAdListener(null);
                        interstitialAd.load();
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                    LogUtils.i("TopOn全屏视频播放成功");
                    if (adListener != null) {
                        adListener.onAdPlaySuccess(adInfo);
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                    LogUtils.i("TopOn全屏视频播放完成");
                    if (adListener != null) {
                        adListener.onAdPlayComplete(adInfo);
                    }
                }

                @Override
                public void onInterstitialAdVideoError(AdError errorInfo) {
                    LogUtils.i("TopOn全屏视频播放失败");
                    if (adListener != null) {
                        int code = -2;
                        try {
                            code = Integer.parseInt(errorInfo.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adListener.onAdPlayFail(adInfo, code, errorInfo.getPlatformMSG());
                    }
                }
            });

            // A cached ad is shown straight away without a load. Otherwise load runs, and the show
            // happens in onInterstitialAdLoaded.
            if (interstitialAd.isAdReady()) {
                interstitialAd.show(activity);
            } else {
                interstitialAd.load();
            }
        } catch (Exception e) {
            // Exceptions during setup become onAdLoadFailed with -2, after onAdWillLoad has
            // already been sent.
            LogUtils.e("TopOn全屏视频初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

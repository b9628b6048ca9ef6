/*
 * Loads a TopOn interstitial through an ATInterstitial object and shows it as soon as one is
 * available, relaying the SDK callbacks to the caller's ADInteractionExpressListener together with
 * the shared adInfo. After the activity and configuration checks, onAdWillLoad is sent and a fresh
 * object gets a listener. A ready ad is then shown, or a load starts whose success callback shows
 * it. Closing the ad detaches the listener and loads again in the background.
 */
package ad.topon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.InteractionExpressAdBase;

/**
 * Description: TopOn插屏广告
 */
public class TopOnInterstitialAd extends InteractionExpressAdBase {

    /** TopOn插屏广告 */
    public ATInterstitial interstitialAd;

    /** 是否已经触发点击 */
    public boolean clicked = false;

    /**
     * 加载TopOn插屏广告
     *
     * @param adListener 广告拉取监听
     */
    @Override
    public void loadInteraction(@NonNull ADInteractionExpressListener adListener) {
        LogUtils.i("加载TopOn插屏广告, ADID:" + adInfo.adId);

        // A null activity ends the call before any SDK work. The caller gets onAdFailed with -1,
        // not onAdLoadFailed, and onAdWillLoad is never sent.
        Activity activity = getActivity();
        if (activity == null) {
            LogUtils.e("拉取TopOn插屏广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "拉取TopOn插屏广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // All three config values must be non-empty, even though only adId is passed to the SDK
        // here. A missing platform on its own also fails with -1.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "TopOn插屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // Reset before the listener is built, because the listener's click guard reads this field
        // for the whole life of this load.
        clicked = false;

        try {
            String adId = adInfo.adId;
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }

            interstitialAd = new ATInterstitial(activity, adId);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    LogUtils.i("加载TopOn插屏广告成功, ADID:" + adInfo.adId);
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adInfo);
                    }
                    // Loading here means load-and-show: success is reported first, then the ad is
                    // shown on the activity captured when the call was made.
                    if (interstitialAd != null) {
                        interstitialAd.show(activity);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    LogUtils.e("加载TopOn插屏广告出错, error:" + adError.toString());
                    if (adListener != null) {
                        // Falls back to -2 when the platform code is not an integer. For example,
                        // "4001" is passed on as 4001, while null or "abc" makes parseInt throw
                        // and leaves -2.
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
                public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn插屏广告被点击");
                    // Only the first click per load is forwarded; later clicks before the next
                    // loadInteraction are logged but send nothing.
                    if (adListener != null && !clicked) {
                        LogUtils.d("TopOn插屏广告被点击，记录本次点击行为");
                        clicked = true;
                        adListener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn插屏广告显示成功");
                    if (adListener != null) {
                        adListener.onAdShowSuccess(adInfo);
                    }
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo aTAdInfo) {
                    LogUtils.i("TopOn插屏广告关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }

                    // 预加载下一次广告
                    if (interstitialAd != null) {
                        // The listener is removed before reloading, so the background load's
                        // success cannot run this listener's show or report events after
                        // onAdClose.
                        interstitialAd.setAdListener(null);
                        interstitialAd.load();
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
            // A ready ad is shown at once, and this branch itself sends no onAdLoadSuccess.
            // Otherwise load() starts and the loaded callback above does the show.
            if (interstitialAd.isAdReady()) {
                interstitialAd.show(activity);
            } else {
                interstitialAd.load();
            }
        } catch (Exception e) {
            LogUtils.e("TopOn插屏广告初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

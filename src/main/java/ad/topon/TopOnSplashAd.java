/*
 * Loads a TopOn splash ad into a container view supplied by the base class and relays the SDK's
 * ATSplashAdListener callbacks to the caller's ADSplashListener. Constructing ATSplashAd with the
 * activity, container, ad ID and listener is the only call made. The SDK object is not kept in a
 * field, so load, show, click, dismiss and countdown events all reach the caller through that
 * listener. The clicked field is reset on each call, so at most one click is forwarded per load.
 */
package ad.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.SplashAdBase;

/**
 * Description: TopOn开屏广告
 */
public class TopOnSplashAd extends SplashAdBase {

    /** 是否已经触发点击 */
    public boolean clicked = false;

    /**
     * 加载TopOn开屏
     *
     * @param adListener 广告拉取监听
     */
    @Override
    public void loadSplash(@NonNull ADSplashListener adListener) {
        LogUtils.i("加载TopOn开屏广告, ADID:" + adInfo.adId);

        Activity activity = getActivity();
        // The container is required as well as the activity. If either is null, the call stops
        // with onAdFailed -1 before onAdWillLoad.
        ViewGroup container = getContainer();
        if (activity == null || container == null) {
            LogUtils.e("拉取TopOn开屏广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "拉取TopOn开屏广告被终止,当前上下文已被销毁");
            }
            return;
        }

        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("TopOn开屏广告APP_ID/广告位ID配置错误");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "TopOn开屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        clicked = false;

        try {
            String adId = adInfo.adId;
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }

            // No load or show method is called afterwards; everything after construction arrives
            // through the listener below.
            new ATSplashAd(activity, container, adId, new ATSplashAdListener() {

                @Override
                public void onAdLoaded() {
                    LogUtils.i("加载TopOn开屏广告成功, ADID:" + adInfo.adId);
                    if (adListener != null) {
                        // Nothing is shown from this callback; display is reported separately
                        // through onAdShow.
                        adListener.onAdLoadSuccess(adInfo);
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    LogUtils.e("加载TopOn开屏广告失败, error:" + adError.toString());
                    if (adListener != null) {
                        int code = -2;
                        try {
                            // A platform code that is null or not an integer leaves the fallback
                            // -2.
                            code = Integer.parseInt(adError.getPlatformCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adListener.onAdLoadFailed(adInfo, code, adError.getPlatformMSG());
                    }
                }

                @Override
                public void onAdShow(ATAdInfo aTAdInfo) {
                    LogUtils.d("TopOn开屏广告显示成功");
                    if (adListener != null) {
                        adListener.onAdShowSuccess(adInfo);
                    }
                }

                @Override
                public void onAdClick(ATAdInfo aTAdInfo) {
                    LogUtils.d("TopOn开屏广告被点击");
                    if (adListener != null && !clicked) {
                        LogUtils.d("TopOn开屏广告被点击，记录本次点击行为");
                        clicked = true;
                        adListener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onAdDismiss(ATAdInfo aTAdInfo) {
                    LogUtils.d("TopOn开屏广告关闭");
                    // Dismissal only reports onAdClose; no background reload is started here.
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }
                }

                @Override
                public void onAdTick(long remainingMillis) {
                    // A non-zero remaining tick is only the countdown going on; zero is the
                    // countdown ending.
                    if (remainingMillis != 0) {
                        LogUtils.d("TopOn开屏广告倒计时: " + remainingMillis);
                    } else {
                        LogUtils.d("TopOn开屏广告倒计时结束");
                        if (adListener != null) {
                            adListener.onAdTimeOver(adInfo);
                        }
                    }
                }

            });
        } catch (Exception e) {
            LogUtils.e("TopOn开屏广告初始化失败: " + e.getLocalizedMessage());
            // -2 marks a failure thrown while constructing the splash object, sent after
            // onAdWillLoad.
            if (adListener != null) {
                adListener.onAdLoadFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

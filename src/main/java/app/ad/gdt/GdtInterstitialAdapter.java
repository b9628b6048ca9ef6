/*
 * Loads an interstitial from the ad SDK and shows it as soon as it arrives, reporting each stage
 * to an ADInteractionExpressListener. loadInteraction checks the activity and ad ids, resets the
 * shared click flag, creates a UnifiedInterstitialAD with a callback object and calls loadAD. From
 * there the SDK drives the receive, exposure, click and close callbacks. Any exception thrown
 * while creating or loading the ad becomes a failure with code -2.
 */
package app.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.base.InteractionExpressAdBase;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialAdapter extends InteractionExpressAdBase {

    /**
     * Holds the most recently created ad. Each load overwrites it, so it refers only to the latest
     * request.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * One flag shared by every load's callbacks. The first click after a load sets it, and further
     * clicks are not reported until loadInteraction resets it.
     */
    public boolean clicked = false;

    @Override
    public void loadInteraction(@NonNull ADInteractionExpressListener adListener) {

        LogUtils.i("加载广点通插屏广告, ADID:" + adInfo.adId);

        Activity activity = getActivity();

        // Only the activity is required here. No container is read, because the ad is displayed
        // through its own show() call.
        if (activity == null) {
            LogUtils.e("拉取广点通插屏广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广点通横屏广告上下文已被销毁");
            }
            return;
        }

        // An empty app id, ad id or platform fails with code -1, and onAdWillLoad is never called.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            String errMsg = "广点通横屏广告APP_ID/广告位ID配置错误";
            LogUtils.e(errMsg);
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, errMsg);
            }
            return;
        }

        // 初始化clicked的值
        clicked = false;
        try {
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }
            // A one-element array lets the listener, which is built inside the constructor call,
            // reach the ad it belongs to. loadAD runs only after both assignments, so received[0]
            // is set before any callback from this load.
            final UnifiedInterstitialAD[] received = new UnifiedInterstitialAD[1];
            interstitialAd = received[0] = new UnifiedInterstitialAD(activity, adInfo.appId, adInfo.adId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    LogUtils.i("广点插屏广告加载完成");
                    if (adListener != null) {
                        adListener.onAdLoadSuccess(adInfo);
                    }
                    // The ad is shown as soon as it arrives, right after load success is reported.
                    // It is the ad that raised this callback, even if a newer load took the field.
                    received[0].show();
                }

                @Override
                public void onVideoCached() {
                    LogUtils.i("广点插屏视频广告缓存完成");
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e("加载广点通插屏广告出错，无广告, 加载下一条：" + adError.getErrorMsg());
                    if (adListener != null) {
                        adListener.onAdFailed(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onADOpened() {
                    LogUtils.i("广点通横屏广告展开");

                }

                @Override
                public void onADExposure() {
                    LogUtils.i("广点通横屏广告曝光成功");
                    if (adListener != null) {
                        adListener.onAdShowSuccess(adInfo);
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtils.i("广点通横屏广告点击");
                    // clicked was reset to false before this load, so only the first click reaches
                    // onAdClicked.
                    if (adListener != null && !clicked) {
                        LogUtils.d("广点通横屏广告点击，记录本次点击行为");
                        clicked = true;
                        adListener.onAdClicked(adInfo);
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    LogUtils.i("广点通横屏广告点击关闭");
                    if (adListener != null) {
                        adListener.onAdClose(adInfo);
                    }
                }
            });
            interstitialAd.loadAD();
        } catch (Exception e) {
            String errMsg = e.getLocalizedMessage();
            LogUtils.e("广点通横屏广告初始化失败: " + errMsg);
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -2, errMsg);
            }
        }
    }
}

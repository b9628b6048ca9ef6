/*
 * Shows a Gdt splash ad for the slot in adInfo inside the container from SplashAdBase, and relays
 * its events to an ADSplashListener. loadSplash checks for a live Activity and container and for
 * non-empty appId, adId and platform. It then resets the click flag, announces the load and calls
 * fetchAndShowIn, which fetches and displays the ad in one step. Load, exposure, click, no-ad and
 * dismissal each map to a single listener call.
 */
package app.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ad.base.SplashAdBase;

public class GdtSplashAdapter extends SplashAdBase {

    /**
     * 是否点击标记
     */
    private boolean clicked = false;

    @Override
    public void loadSplash(@NonNull final ADSplashListener adListener) {
        LogUtils.i("加载广点通开屏广告, ADID:" + adInfo.adId);
        final ViewGroup container = getContainer();
        final Activity activity = getActivity();
        // A missing Activity or a missing container stops the load with code -1.
        if (activity == null || container == null) {
            LogUtils.e("拉取广点通开屏广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广点通开屏广告当前上下文已被销毁");
            }
            return;
        }

        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广点通开屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        clicked = false;
        if (adListener != null) {
            adListener.onAdWillLoad(adInfo);
        }
        // The SplashAD is not kept in a field; its callbacks need only adInfo, adListener and the
        // clicked flag.
        new SplashAD(activity, adInfo.appId, adInfo.adId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.d("广告关闭时调用，可能是用户关闭或者展示时间到");
                if (adListener != null) {
                    adListener.onAdClose(adInfo);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e("加载广点通开屏光出错, 加载下一条：" + adError.getErrorMsg());
                if (adListener != null) {
                    // Unlike the early-exit paths, the no-ad case passes the SDK's own error code
                    // and message through unchanged.
                    adListener.onAdFailed(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                LogUtils.d("广点通开屏广告被点击");
                // Only the first click after each loadSplash is forwarded to the listener.
                if (adListener != null && !clicked) {
                    LogUtils.d("广点通开屏广告被点击，记录本次点击行为");
                    clicked = true;
                    adListener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            @Override
            public void onADExposure() {
                LogUtils.i("广点通开屏广告曝光成功，ADID: " + adInfo.adId);
                if (adListener != null) {
                    // The listener treats exposure, not onADPresent, as a successful show.
                    adListener.onAdShowSuccess(adInfo);
                }
            }

            @Override
            public void onADLoaded(long ttl) {
                LogUtils.i("加载广点通开屏广告成功, ADID:" + adInfo.adId);
                if (adListener != null) {
                    // The ttl argument is not used; only the load success is reported.
                    adListener.onAdLoadSuccess(adInfo);
                }
            }
        }).fetchAndShowIn(container);
    }
}

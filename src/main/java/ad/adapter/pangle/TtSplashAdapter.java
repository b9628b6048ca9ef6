/*
 * Loads a splash ad through TTAdNative for the adInfo held by its SplashAdBase parent and shows it
 * in the container that base class provides. loadSplash checks the activity, the container and the
 * ids, resets the click flag and gets the SDK manager through AdSdkHolder. It then passes a
 * SplashLoadListener to loadSplashAd. That listener inserts the splash view and attaches
 * SplashInteractionListener, which uses the static click accessors here.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import ad.base.SplashAdBase;
import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class TtSplashAdapter extends SplashAdBase {
    public TTAdNative splashAdNative;
    /**
     * Marks that a click on the current splash ad has been forwarded; loadSplash clears it and
     * SplashInteractionListener sets it.
     */
    public boolean clicked = false;

    @Override
    public void loadSplash(@NonNull ADSplashListener listener) {
        LogUtils.i("加载穿山甲开屏广告, ADID:" + adInfo.adId);
        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // Both the activity and the container are required; if either is null the game gets
        // onAdFailed with -1 and no request is made.
        if (activity == null || container == null) {
            LogUtils.e("拉取穿山甲开屏广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取穿山甲开屏广告被终止,当前上下文已被销毁");
            }
            return;
        }
        // The same non-empty rule for appId, adId and platform as the reward adapter; a null or
        // empty value is logged and fails with -1.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("穿山甲开屏广告APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲开屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        clicked = false;
        try {
            // A failure in SDK initialization, in building the slot or when starting the load is
            // caught below and reported as -2 with the exception's message.
            TTAdManager ttAdManager = AdSdkHolder.getAdManager(activity, adInfo.appId);
            splashAdNative = ttAdManager.createAdNative(activity);
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
            // The splash slot asks for one 1080 by 1920 ad with deep links allowed and, unlike the
            // reward slot, sets no express size or orientation.
            AdSlot adSlot = adSlotBuilder.setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            // The container captured above is the one the listener will fill, even if getContainer
            // returns another by the time the ad arrives.
            splashAdNative.loadSplashAd(adSlot, new SplashLoadListener(this, listener, container));
        } catch (Exception e) {
            LogUtils.e("穿山甲开屏广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

    public static boolean isClicked(TtSplashAdapter adapter) {
        return adapter.clicked;
    }

    public static boolean setClicked(TtSplashAdapter adapter, boolean clicked) {
        adapter.clicked = clicked;
        return clicked;
    }
}

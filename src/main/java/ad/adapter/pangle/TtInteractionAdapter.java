/*
 * Loads an interstitial express ad. loadInteraction checks the activity and ad configuration,
 * releases the previous ad, resets the click flag and sends a one-ad request whose result goes to
 * InteractionLoadListener. The loaded ad and the clicked flag live on this adapter and are read
 * and written through the static accessors by the load and event listeners, which render and then
 * show the ad.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;
import com.synono.game.sdk.base.utils.DeviceInfoUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.InteractionExpressAdBase;

/**
 * 穿山甲-插屏广告对接适配器
 */
public class TtInteractionAdapter extends InteractionExpressAdBase {
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    public boolean clicked = false;                   //记录广告是否已经被点击过

    public static TTNativeExpressAd getExpressAd(TtInteractionAdapter adapter) {
        return adapter.expressAd;
    }

    /**
     * Returns the value it stores, so callers can chain on it.
     */
    public static TTNativeExpressAd setExpressAd(TtInteractionAdapter adapter, TTNativeExpressAd expressAd) {
        adapter.expressAd = expressAd;
        return expressAd;
    }

    public static boolean setClicked(TtInteractionAdapter adapter, boolean clicked) {
        adapter.clicked = clicked;
        return clicked;
    }

    public static boolean isClicked(TtInteractionAdapter adapter) {
        return adapter.clicked;
    }

    @Override
    public void loadInteraction(@NonNull ADInteractionExpressListener listener) {
        LogUtils.i("加载穿山甲横屏广告, ADID:" + adInfo.adId);
        Activity activity = getActivity();
        // Without a live activity there is nothing to show the ad over, so the load is abandoned
        // with code -1 before onAdWillLoad.
        if (activity == null) {
            LogUtils.e("拉取穿山甲横屏广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取穿山甲横屏广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // platform must be non-empty even though only appId and adId go into the request.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲横屏广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // The previous ad is destroyed before its reference is replaced by the next load.
        if (expressAd != null) {
            expressAd.destroy();
        }

        // Reset so that the first click on the newly loaded ad is reported again.
        clicked = false;

        try {
            adNative = AdSdkHolder.getAdManager(activity, adInfo.appId).createAdNative(activity);
            // Only the width is fixed, taken from the screen width converted to dp, for example
            // 1080 px at density 3.0 gives 360 dp; height is passed as 0.
            float width = DeviceInfoUtils.px2dip(activity, DeviceInfoUtils.getScreenWidth(activity));
            AdSlot slot = new AdSlot.Builder().setCodeId(adInfo.adId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(width, 0).build();
            if (listener != null) {
                listener.onAdWillLoad(adInfo);
            }
            adNative.loadInteractionExpressAd(slot, new InteractionLoadListener(this, listener, activity));
        }catch (Exception e) {
            LogUtils.e("穿山横屏广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

/*
 * Loads a native template express ad into a container. loadNativeExpress checks the activity,
 * container and configuration, clears and destroys any previous ad, and sends a one-ad request
 * sized to the ad area's width. NativeLoadListener receives the result and, with the listeners it
 * attaches, renders the ad and adds its view to the same container.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.base.utils.DeviceInfoUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.NativeExpressAdBase;

/**
 * 穿山甲-原生模板广告对接适配器
 */
public class TtNativeAdapter extends NativeExpressAdBase {
    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    public static TTNativeExpressAd getExpressAd(TtNativeAdapter adapter) {
        return adapter.expressAd;
    }

    public static TTNativeExpressAd setExpressAd(TtNativeAdapter adapter, TTNativeExpressAd expressAd) {
        adapter.expressAd = expressAd;
        return expressAd;
    }

    @Override
    public void loadNativeExpress(@NonNull ADNativeExpressListener listener) {
        LogUtils.i("加载穿山甲原生模板广告, ADID:" + adInfo.adId);
        ViewGroup group = getContainer();
        Activity activity = getActivity();
        // Both an activity and a container are needed, since the rendered view is added to the
        // container; if either is missing, the load stops with code -1.
        if (activity == null || group == null) {
            LogUtils.e( "拉取原生模板广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取原生模板广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // platform must be non-empty even though only appId and adId go into the request.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            LogUtils.e("穿山甲原生模板广告APP_ID/广告位ID配置错误");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲原生模板广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // The old view is removed before the old ad is destroyed, so no view of the released ad
        // stays in the container.
        if (expressAd != null) {
            //清空广告容器
            if (group != null) {
                group.removeAllViews();
            }
            expressAd.destroy();
        }

        try {
            adNative = AdSdkHolder.getAdManager(activity, adInfo.appId).createAdNative(activity);
            // The width comes from adSize's current width, for example 720 px at density 2.0
            // gives 360 dp. A view not yet laid out reports 0.
            float width = DeviceInfoUtils.px2dip(activity,adInfo.adSize.getWidth());
            // Only one ad is requested and only the width is fixed; height is passed as 0.
            AdSlot slot = new AdSlot.Builder().setCodeId(adInfo.adId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(width, 0).build();
            if (listener != null){
                listener.onAdWillLoad(adInfo);
            }
            adNative.loadNativeExpressAd(slot, new NativeLoadListener(this, listener, group, activity));
        }catch (Exception e) {
            LogUtils.e("穿山甲原生模板广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

}

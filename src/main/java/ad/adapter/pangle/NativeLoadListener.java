/*
 * Handles the result of a native template load request and reports success or failure. It keeps
 * the first returned ad on the adapter, attaches interaction, dislike and download listeners, then
 * renders it. Its final fields are the shared context the attached listeners read, including the
 * container the ad view ends up in.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.List;

/**
 * 加载穿山甲原生模板广告
 */
public class NativeLoadListener implements TTAdNative.NativeExpressAdListener {

    public final TtNativeAdapter adapter;
    public final ADNativeExpressListener listener;
    public final ViewGroup group;
    public final Activity activity;

    public NativeLoadListener(TtNativeAdapter adapter, ADNativeExpressListener listener, ViewGroup group, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // SDK errors go out through onAdFailed with the SDK's code; an empty result instead uses
        // onAdLoadFailed with -1.
        LogUtils.e("加载穿山甲原生模板广告出错, 加载下一条：code:" + code + ", msg:" + message);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            LogUtils.e("加载穿山甲广告为空");
            if (listener != null) {
                listener.onAdLoadFailed(adapter.adInfo, -1, "加载穿山甲原生模板广告, 平台返回为空");
            }
            return;
        }

        LogUtils.i("加载穿山甲原生模板广告成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.adInfo);
        }

        // The ad is stored and all listeners are attached before render is called last, so they
        // are in place before any render callback can arrive.
        TtNativeAdapter.setExpressAd(adapter, list.get(0));
        TtNativeAdapter.getExpressAd(adapter).setExpressInteractionListener(new NativeInteractionListener(this));
        TtNativeAdapter.getExpressAd(adapter).setDislikeCallback(activity, new DislikeListener(this));
        //4为下载类型广告
        if (TtNativeAdapter.getExpressAd(adapter).getInteractionType() == 4) {
            TtNativeAdapter.getExpressAd(adapter).setDownloadListener(new NativeDownloadListener(this));
        }

        TtNativeAdapter.getExpressAd(adapter).render();
    }
}

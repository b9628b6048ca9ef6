/*
 * Receives the result of an interstitial load request and reports it. It then stores the first
 * returned ad on the adapter, attaches event and download listeners to it and starts rendering.
 * Its final fields are the shared context that those listeners read.
 */
package ad.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;

import java.util.List;

/**
 * 加载穿山甲插屏
 */
public class InteractionLoadListener implements TTAdNative.NativeExpressAdListener {

    public final TtInteractionAdapter adapter;
    public final ADInteractionExpressListener listener;
    public final Activity activity;

    public InteractionLoadListener(TtInteractionAdapter adapter, ADInteractionExpressListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // SDK errors are forwarded as onAdFailed with the SDK's own code and message, unlike an
        // empty result, which uses onAdLoadFailed.
        LogUtils.e("加载穿山甲横屏广告出错, 加载下一条：code:" + code + ", msg:" + message);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list counts as a load failure with code -1, and no success is reported.
        if (list == null || list.size() == 0) {
            if (listener != null) {
                listener.onAdLoadFailed(adapter.adInfo, -1, "加载的广告为空");
            }
            return;
        }

        LogUtils.i("加载穿山甲横屏广告成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.adInfo);
        }

        // The ad must be stored before the listeners are attached, because
        // InteractionEventListener reads it back through the adapter when rendering succeeds.
        TtInteractionAdapter.setExpressAd(adapter, list.get(0));
        TtInteractionAdapter.getExpressAd(adapter).setExpressInteractionListener(new InteractionEventListener(this));
        //4为下载类型广告
        if (TtInteractionAdapter.getExpressAd(adapter).getInteractionType() == 4) {
            TtInteractionAdapter.getExpressAd(adapter).setDownloadListener(new InteractionDownloadListener(this));
        }
        TtInteractionAdapter.getExpressAd(adapter).render();
    }
}

/*
 * Turns interaction and render events of a loaded interstitial ad into
 * ADInteractionExpressListener calls, reading the adapter, listener and activity from the
 * InteractionLoadListener that created it. A successful render also puts the ad on screen, so show
 * and dismiss events follow from that step.
 */
package ad.adapter.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.base.utils.LogUtils;

/**
 * 广告生命周期监听
 */
public class InteractionEventListener implements TTNativeExpressAd.AdInteractionListener {

    public final InteractionLoadListener loadListener;

    public InteractionEventListener(InteractionLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        LogUtils.i("穿山甲横屏广告被点击");
        // The adapter's clicked flag is reset at each new load, so only the first click on each
        // loaded ad reaches the listener; later clicks are just logged.
        if (loadListener.listener != null && !TtInteractionAdapter.isClicked(loadListener.adapter)){
            LogUtils.d("穿山甲横屏广告被点击，记录本次点击行为");
            TtInteractionAdapter.setClicked(loadListener.adapter, true);
            loadListener.listener.onAdClicked(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        LogUtils.i("穿山甲横屏广告显示成功");
        if (loadListener.listener != null) {
            loadListener.listener.onAdShowSuccess(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onRenderFail(View view, String tips, int type) {
        LogUtils.e("穿山甲横屏广告渲染失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderFailed(loadListener.adapter.adInfo, type, tips);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtils.i("穿山甲横屏广告渲染成功");
        // Shows the ad over the activity captured when the load began, so rendering leads straight
        // to display without a separate show call.
        TtInteractionAdapter.getExpressAd(loadListener.adapter).showInteractionExpressAd(loadListener.activity);
        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderSuccess(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdDismiss() {
        LogUtils.i("穿山甲横屏广告关闭");
        if (loadListener.listener != null) {
            loadListener.listener.onAdClose(loadListener.adapter.adInfo);
        }
    }
}

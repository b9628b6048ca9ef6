/*
 * Forwards click, show and render events of a native template ad to ADNativeExpressListener. On a
 * successful render it also places the ad view into the container given at load time.
 */
package ad.adapter.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.base.utils.LogUtils;

/**
 * 穿山甲-原生模板广告监听器
 */
public class NativeInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final NativeLoadListener loadListener;

    public NativeInteractionListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        LogUtils.i("穿山甲原生模板广告被点击");
        // Unlike the interstitial path, every click is forwarded; no clicked flag is kept.
        if (loadListener.listener != null){
            loadListener.listener.onAdClicked(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        LogUtils.i("穿山甲原生模板广告显示成功");
        if (loadListener.listener != null) {
            loadListener.listener.onAdShowSuccess(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onRenderFail(View view, String tips, int type) {
        // Render failure passes the SDK's type code and message, in that order, to
        // onAdRenderFailed.
        LogUtils.e("穿山甲原生模板广告渲染失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderFailed(loadListener.adapter.adInfo, type, tips);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtils.i("穿山甲原生模板广告渲染成功");
        if (loadListener.group != null) {
            // Existing children are cleared first, so the container holds only this ad's view,
            // including after a reload.
            loadListener.group.removeAllViews();
            loadListener.group.addView(view);
        }

        if (loadListener.listener != null) {
            loadListener.listener.onAdRenderSuccess(loadListener.adapter.adInfo);
        }
    }
}

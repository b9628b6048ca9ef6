/*
 * Forwards the click, show, skip and countdown-end events of a displayed TTSplashAd to the game's
 * ADSplashListener, each tagged with the adapter's adInfo. SplashLoadListener registers it after
 * placing the splash view in the container. Every forward is skipped when the game listener is
 * null.
 */
package ad.adapter.pangle;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synono.game.sdk.base.utils.LogUtils;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int i) {
        LogUtils.d("穿山甲开屏广告被点击");
        // Clicks are deduplicated with the adapter's clicked flag, which loadSplash resets; only
        // the first click per load reaches the game, and the int argument is not used.
        if (loadListener.listener != null && !TtSplashAdapter.isClicked(loadListener.adapter)) {
            LogUtils.d("穿山甲开屏广告被点击，记录本次点击行为");
            TtSplashAdapter.setClicked(loadListener.adapter, true);
            loadListener.listener.onAdClicked(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        LogUtils.d("穿山甲开屏广告显示成功");
        if (loadListener.listener != null) {
            loadListener.listener.onAdShowSuccess(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdSkip() {
        LogUtils.d("穿山甲开屏广告点击跳过");
        if (loadListener.listener != null) {
            loadListener.listener.onAdSkip(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdTimeOver() {
        LogUtils.d("穿山甲开屏广告倒计时结束");
        if (loadListener.listener != null) {
            loadListener.listener.onAdTimeOver(loadListener.adapter.adInfo);
        }
    }
}

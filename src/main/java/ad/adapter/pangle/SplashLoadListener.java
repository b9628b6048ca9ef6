/*
 * Handles the outcome of a splash ad load. Errors and timeouts go to the game's ADSplashListener.
 * A loaded ad's view is placed in the container and a SplashInteractionListener is attached.
 * TtSplashAdapter builds one instance per loadSplash call, with the container it had just checked
 * for null.
 */
package ad.adapter.pangle;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.synono.game.sdk.ad.listener.ADSplashListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final ADSplashListener listener;
    public final ViewGroup container;
    public final TtSplashAdapter adapter;

    public SplashLoadListener(TtSplashAdapter adapter, ADSplashListener listener, ViewGroup container) {
        this.adapter = adapter;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("加载穿山甲开屏广告出错, 加载下一条：code:" + code + ", msg:" + message);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, message);
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.e("加载穿山甲开屏广告加载超时");
        if (listener != null) {
            // The timeout callback carries no code, so -2 is passed, and it goes to
            // onAdLoadFailed, not the onAdFailed used for errors.
            listener.onAdLoadFailed(adapter.adInfo, -2, "加载穿山甲开屏广告加载超时");
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        LogUtils.i("加载穿山甲开屏广告成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            listener.onAdLoadSuccess(adapter.adInfo);
        }
        View view = ttSplashAd.getSplashView();
        if (container != null) {
            // Existing children are removed first, so the splash view ends up as the container's
            // only child.
            container.removeAllViews();
            container.addView(view);
        } else {
            // With no container the view is never shown, yet load success has already been
            // reported and the interaction listener is still attached below.
            LogUtils.e("穿山甲开屏广告ViewGroup被释放");
        }
        ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(this));
    }
}

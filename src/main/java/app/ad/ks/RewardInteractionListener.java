/*
 * Forwards playback, reward, close and click events of one loaded rewarded video from the SDK to
 * the app listener. That listener is held by the RewardVideoLoadListener that created this object.
 * Each callback logs first, then calls the matching app callback with the loader's adInfo if a
 * listener is set.
 */
package app.ad.ks;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    private final RewardVideoLoadListener loadListener;

    public RewardInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        LogUtils.i("快手激励视频被点击");
        // Only the first click since loadRewardVideo reset the flag is forwarded; later clicks are
        // only logged.
        if (loadListener.listener != null && !RewardVideoLoader.isAdClicked(loadListener.loader)) {
            LogUtils.d("快手激励视频被点击，记录本次点击行为");
            RewardVideoLoader.setAdClicked(loadListener.loader, true);
            loadListener.listener.onAdClicked(loadListener.loader.adInfo);
        }
    }

    @Override
    public void onPageDismiss() {
        LogUtils.i("快手激励视频点击关闭");
        ADRewardVideoListener listener = loadListener.listener;
        if (listener != null) {
            listener.onAdClose(loadListener.loader.adInfo);
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogUtils.i("快手激励视频播放出错");
        ADRewardVideoListener listener = loadListener.listener;
        if (listener != null) {
            listener.onAdPlayFail(loadListener.loader.adInfo, -1, "快手激励视频播放出错");
        }
    }

    @Override
    public void onVideoPlayEnd() {
        LogUtils.i("快手激励视频播放完成");
        ADRewardVideoListener listener = loadListener.listener;
        if (listener != null) {
            listener.onAdPlayComplete(loadListener.loader.adInfo);
        }
    }

    /**
     * The start of playback is reported to the app as onAdPlaySuccess.
     */
    @Override
    public void onVideoPlayStart() {
        LogUtils.i("快手激励视频播放开始");
        ADRewardVideoListener listener = loadListener.listener;
        if (listener != null) {
            listener.onAdPlaySuccess(loadListener.loader.adInfo);
        }
    }

    @Override
    public void onRewardVerify() {
        LogUtils.i("快手激励视频发放激励");
        ADRewardVideoListener listener = loadListener.listener;
        if (listener != null) {
            listener.onAdRewardVerify(loadListener.loader.adInfo);
        }
    }
}

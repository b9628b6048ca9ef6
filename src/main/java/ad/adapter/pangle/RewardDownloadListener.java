/*
 * Relays the download and install progress of a reward video ad to the game's
 * ADRewardVideoListener. RewardVideoLoadListener attaches an instance only when the loaded ad's
 * interaction type is 4. Each callback reads the game listener and the adapter's adInfo through
 * the loadListener it was given. Events are forwarded only when the game listener is non-null; a
 * pause is only logged.
 */
package ad.adapter.pangle;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class RewardDownloadListener implements TTAppDownloadListener {
    /**
     * Source of both the game listener and the adapter whose adInfo tags every forwarded event.
     */
    public final RewardVideoLoadListener loadListener;

    public RewardDownloadListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        LogUtils.i("穿山甲激励视频触发点击开始下载, ADID:" + loadListener.adapter.adInfo.adId);
        if (loadListener.listener != null) {
            loadListener.listener.onAdStartDownload(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.i("穿山甲激励视频触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        LogUtils.i("穿山甲激励视频触发下载失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFailed(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        LogUtils.i("穿山甲激励视频触发下载完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFinished(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.i("穿山甲激励视频触发安装完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdInstalled(loadListener.adapter.adInfo);
        }
    }
}

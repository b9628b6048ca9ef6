/*
 * Relays download progress of a native template ad marked as a download type to the
 * ADNativeExpressListener held by the NativeLoadListener that registered it, passing the adapter's
 * adInfo. Start, failure, finish and install are forwarded; a pause is only logged.
 */
package ad.adapter.pangle;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.synono.game.sdk.base.utils.LogUtils;

/**
 * 增加下载类型广告监听
 */
public class NativeDownloadListener implements TTAppDownloadListener {

    public final NativeLoadListener loadListener;

    public NativeDownloadListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        // The idle state is taken as the click that starts a download, and it is reported as
        // onAdStartDownload.
        LogUtils.i("穿山甲原生模板广告触发点击开始下载, ADID:" + loadListener.adapter.adInfo.adId);
        if (loadListener.listener != null) {
            loadListener.listener.onAdStartDownload(loadListener.adapter.adInfo);
        }
    }

    /**
     * Progress ticks are dropped, so nothing is reported between start and finish.
     */
    @Override
    public void onDownloadActive(long i, long i1, String s, String s1) {
    }

    @Override
    public void onDownloadPaused(long i, long i1, String s, String s1) {
        LogUtils.i("穿山甲原生模板广告触发下载暂停");
    }

    @Override
    public void onDownloadFailed(long i, long i1, String s, String s1) {
        LogUtils.i("穿山甲原生模板广告触发下载失败");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFailed(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onDownloadFinished(long i, String s, String s1) {
        LogUtils.i("穿山甲原生模板广告触发下载完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdDownloadFinished(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onInstalled(String s, String s1) {
        LogUtils.i("穿山甲原生模板广告触发安装完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdInstalled(loadListener.adapter.adInfo);
        }
    }
}

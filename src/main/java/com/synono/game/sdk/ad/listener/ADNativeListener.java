package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

/**
 * Native ad events; each callback gets an AdInfo that holds the ad platform, ad type and resource
 * slot.
 */
public interface ADNativeListener {

    /**
     * 广告即将请求
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdWillLoad(@NonNull AdInfo adInfo);

    /**
     * 广告加载成功
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdLoadSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告加载失败
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdLoadFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告渲染成功
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdRenderSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告渲染失败
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdRenderFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告展示
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdShowSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告点击
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdClicked(@NonNull AdInfo adInfo);

    /**
     * 广告关闭
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdClose(@NonNull AdInfo adInfo);

    /**
     * 广告异常
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 开始下载
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdStartDownload(@NonNull AdInfo adInfo);

    /**
     * 下载失败
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdDownloadFailed(@NonNull AdInfo adInfo);

    /**
     * 下载完成
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdDownloadFinished(@NonNull AdInfo adInfo);

    /**
     * 安装完成
     *
     * @param adInfo 广告平台、广告类型、广告资源位。
     */
    void onAdInstalled(@NonNull AdInfo adInfo);
}

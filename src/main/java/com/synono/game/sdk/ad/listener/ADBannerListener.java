/*
 * Declares the callbacks a banner ad reports to, and each one is given the AdInfo that identifies
 * the ad. Three of them carry an int code and a message: load failure, render failure and a
 * general failure. Failures therefore arrive through three separate methods. The last four follow
 * an app download from its start to failure or finish, and then to install.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface ADBannerListener {
    /**
     * 广告即将请求
     */
    void onAdWillLoad(@NonNull AdInfo adInfo);

    /**
     * 广告加载成功
     */
    void onAdLoadSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告加载失败
     */
    void onAdLoadFailed(@NonNull AdInfo adInfo,@NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告渲染成功
     */
    void onAdRenderSuccess(@NonNull AdInfo adInfo);

    /**
     *  广告渲染失败
     */
    void onAdRenderFailed(@NonNull AdInfo adInfo,@NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告展示
     */
    void onAdShowSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告点击
     */
    void onAdClicked(@NonNull AdInfo adInfo);

    /**
     * 广告关闭
     */
    void onAdClose(@NonNull AdInfo adInfo);

    /**
     * 广告异常
     */
    void onAdFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 开始下载
     */
    void onAdStartDownload(@NonNull AdInfo adInfo);

    /**
     * 下载失败
     */
    void onAdDownloadFailed(@NonNull AdInfo adInfo);

    /**
     * 下载成功
     */
    void onAdDownloadFinished(@NonNull AdInfo adInfo);

    /**
     * 安装成功
     */
    void onAdInstalled(@NonNull AdInfo adInfo);

}

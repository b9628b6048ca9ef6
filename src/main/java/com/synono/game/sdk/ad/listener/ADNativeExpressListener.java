/*
 * Declares the callbacks for a native express ad. Its thirteen methods match those of the banner
 * and interaction express listeners by name and parameters, so one class can implement more than
 * one of these interfaces with shared method bodies. Failures come through the load, render and
 * general failure methods with an int code and a message. Downloads report start, failure, finish
 * and install.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface ADNativeExpressListener {
    /**
     *广告即将请求
     */
    void onAdWillLoad(@NonNull AdInfo adInfo);

    /**
     *广告加载成功
     */
    void onAdLoadSuccess(@NonNull AdInfo adInfo);

    /**
     *广告加载失败
     */
    void onAdLoadFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     *广告渲染成功
     */
    void onAdRenderSuccess(@NonNull AdInfo adInfo);

    /**
     *渲染失败
     */
    void onAdRenderFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     *广告展示
     */
    void onAdShowSuccess(@NonNull AdInfo adInfo);

    /**
     *广告点击
     */
    void onAdClicked(@NonNull AdInfo adInfo);

    /**
     *广告关闭
     */
    void onAdClose(@NonNull AdInfo adInfo);

    /**
     *广告异常
     */
    void onAdFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     *广告开始下载
     */
    void onAdStartDownload(@NonNull AdInfo adInfo);

    /**
     *广告下载失败
     */
    void onAdDownloadFailed(@NonNull AdInfo adInfo);

    /**
     *广告下载完成
     */
    void onAdDownloadFinished(@NonNull AdInfo adInfo);

    /**
     *广告安装完成
     */
    void onAdInstalled(@NonNull AdInfo adInfo);
}

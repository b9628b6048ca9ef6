/*
 * Declares the callbacks for a splash ad, and each one is given its AdInfo: request, load success
 * and failure, show, time over, click, close, skip and general failure. It has no render or
 * download callbacks. Time over and skip are separate methods from close.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface ADSplashListener {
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
    void onAdLoadFailed(@NonNull AdInfo adInfo, int errorCode, @NonNull String errorMessage);

    /**
     * 广告展示
     */
    void onAdShowSuccess(@NonNull AdInfo adInfo);

    /**
     * 广告时间到
     */
    void onAdTimeOver(@NonNull AdInfo adInfo);

    /**
     * 广告点击
     */
    void onAdClicked(@NonNull AdInfo adInfo);

    /**
     * 广告关闭
     */
    void onAdClose(@NonNull AdInfo adInfo);

    /**
     * 广告跳过
     */
    void onAdSkip(@NonNull AdInfo adInfo);

    /**
     * 广告异常
     */
    void onAdFailed(@NonNull AdInfo adInfo, int errorCode, @NonNull String errorMessage);

}

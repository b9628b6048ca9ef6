/*
 * Declares the callbacks a full-screen video ad reports to, and each one is given its AdInfo.
 * Unlike the banner set, it has no render or download callbacks, but it adds skip, play complete
 * and play failure. Errors arrive through onAdLoadFailed, onAdFailed and onAdPlayFail, each with a
 * code and a message.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface ADFullScreenVideoListener {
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
    void onAdLoadFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告播放
     */
    void onAdPlaySuccess(@NonNull AdInfo adInfo);

    /**
     * 广告点击
     */
    void onAdClicked(@NonNull AdInfo adInfo);

    /**
     * 广告关闭
     */
    void onAdClose(@NonNull AdInfo adInfo);

    /**
     * 广告选择跳过
     */
    void onAdPlaySkip(@NonNull AdInfo adInfo);

    /**
     * 广告异常
     */
    void onAdFailed(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 广告播放完成
     */
    void onAdPlayComplete(@NonNull AdInfo adInfo);

    /**
     * 广告播放失败
     */
    void onAdPlayFail(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

}

/*
 * Declares the callbacks for a reward video ad, and each one is given the AdInfo of the ad. Its
 * fifteen methods join the video set (play, skip, play complete, play failure) with the download
 * set (start, failure, finish, install). It also adds onAdRewardVerify, the reward callback, kept
 * separate from play completion. Code and message details come through onAdLoadFailed, onAdFailed
 * and onAdPlayFail.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface ADRewardVideoListener {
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

    /**
     * 广告视频播放结束
     */
    void onAdPlayComplete(@NonNull AdInfo adInfo);

    /**
     * 广告播放出错回调
     */
    void onAdPlayFail(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage);

    /**
     * 激励回调
     */
    void onAdRewardVerify(@NonNull AdInfo adInfo);
}

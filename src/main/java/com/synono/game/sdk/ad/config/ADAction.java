/*
 * Defines int codes for ad events in separate ranges: 1–5 loading and rendering, 10–41 showing,
 * skipping and playback, 50 reward, 200 click, 300 close, 500–503 download and install, and 1000
 * error.
 */
package com.synono.game.sdk.ad.config;

public final class ADAction {
    public static final int LOAD = 1;
    public static final int LOAD_SUCCESS = 2;
    public static final int LOAD_FAIL = 3;
    public static final int RENDER_SUCCESS = 4;
    public static final int RENDER_FAIL = 5;

    public static final int SHOW= 10;
    public static final int HIDE= 11;
    public static final int CLICK= 200;
    public static final int CLOSE= 300;
    public static final int SKIP= 20;
    /**
     * Same value as ADStyle.AD_SPLASH, so a bare int must not be read without knowing which of the
     * two sets it comes from.
     */
    public static final int ERROR= 1000;

    public static final int START_DOWNLOAD = 500;
    public static final int DOWNLOAD_FAILED = 501;
    public static final int DOWNLOAD_SUCCESS = 502;
    public static final int INSTALLED = 503;

    //视频结束播放
    public static final int PLAY_COMPLETE = 40;
    //视频发生错误
    public static final int PLAY_FAIL = 41;

    //激励回调
    public static final int REWARD = 50;

}

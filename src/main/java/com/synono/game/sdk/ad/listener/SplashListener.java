/*
 * Simpler splash callbacks with no AdInfo, and skip, time over and close are three separate
 * methods.
 */
package com.synono.game.sdk.ad.listener;

public interface SplashListener extends BaseListener{
    void onLoadSuccess();

    void onSkip();

    void onTimeOver();

    void onClick();

    void onClose();

    @Override
    void onError(int code, String msg);
}

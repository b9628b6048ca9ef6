/*
 * Simpler full-screen video callbacks with no AdInfo, plus onError from BaseListener.
 */
package com.synono.game.sdk.ad.listener;

public interface FullScreenVideoListener extends BaseListener {
    void onComplete();

    void onClick();

    void onSkip();

    void onClose();

    @Override
    void onError(int code, String msg);
}

/*
 * Simpler banner callbacks with no AdInfo, so show, click and close take no arguments.
 */
package com.synono.game.sdk.ad.listener;

public interface BannerListener extends BaseListener {
    void onShow();

    void onClick();

    void onClose();

    @Override
    void onError(int code, String msg);
}

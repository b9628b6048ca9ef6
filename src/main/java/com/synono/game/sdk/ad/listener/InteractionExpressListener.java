/*
 * Simpler interaction express callbacks: show, click, close and the inherited error callback.
 */
package com.synono.game.sdk.ad.listener;

public interface InteractionExpressListener extends BaseListener {
    void onShow();

    void onClick();

    void onClose();

    @Override
    void onError(int code, String msg);
}

/*
 * Same show, click, close and error callbacks as InteractionExpressListener.
 */
package com.synono.game.sdk.ad.listener;

public interface NativeExpressListener extends BaseListener {

    void onShow();

    void onClick();

    void onClose();

    @Override
    void onError(int code, String msg);
}

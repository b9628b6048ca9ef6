package com.synono.game.sdk.listener;

/**
 * Told when the web page opened by the SDK is closed.
 */
public interface WebViewListener {
    void onClose();
}

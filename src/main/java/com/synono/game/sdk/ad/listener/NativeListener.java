/*
 * Has only onError and does not extend BaseListener, though the signatures match.
 */
package com.synono.game.sdk.ad.listener;

public interface NativeListener {

    void onError(int code, String msg);
}

/*
 * Shared error contract: an int code and a message string.
 */
package com.synono.game.sdk.ad.listener;

public interface BaseListener {

    void onError(int code, String msg);
}

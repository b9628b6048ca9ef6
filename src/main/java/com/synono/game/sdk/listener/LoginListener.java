package com.synono.game.sdk.listener;

import android.os.Bundle;

/**
 * Sign-in result; the Bundle holds the profile fields of the signed-in user.
 */
public interface LoginListener {
    void onSuccess(Bundle bundle);

    void onFailure(int code, String msg);
}

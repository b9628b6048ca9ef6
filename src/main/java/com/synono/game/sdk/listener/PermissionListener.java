package com.synono.game.sdk.listener;

/**
 * Result of a permission request; onFailure gets the permissions that were denied.
 */
public interface PermissionListener {
    void onSuccess();

    void onFailure(String[] permissions);
}

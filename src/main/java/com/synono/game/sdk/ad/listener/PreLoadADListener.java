/*
 * Reports preload results: success with the AdInfo, failure with the AdInfo, a code and a message,
 * and BaseListener's onError with only a code and a message.
 */
package com.synono.game.sdk.ad.listener;

import ad.core.config.AdInfo;

import androidx.annotation.NonNull;

public interface PreLoadADListener extends BaseListener{
    void onPerLoadSuccess(@NonNull AdInfo adInfo);
    void onPerLoadFailure(@NonNull AdInfo adInfo, @NonNull int errorCode , @NonNull String errorMessage);

    @Override
    void onError(int code, String msg);
}

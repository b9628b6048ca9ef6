/*
 * Simpler reward video callbacks, and onRewardVerify is a separate callback from onComplete.
 */
package com.synono.game.sdk.ad.listener;

public interface RewardVideoListener extends BaseListener{
    void onComplete();

    void onRewardVerify();

    void onClick();

    void onClose();

    @Override
    void onError(int code, String msg);
}

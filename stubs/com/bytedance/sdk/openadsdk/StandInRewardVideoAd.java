/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a rewarded "video" played as a placeholder block over the activity. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

final class StandInRewardVideoAd implements TTRewardVideoAd {

    /**
     * Every finished play verifies with these fixed values, and the download listener below is
     * never called; the real SDK takes the reward from its own verification and reports downloads
     * for download ads.
     */
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public int getInteractionType() {
        return StandIn.INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * onAdShow at once; after SHOW_MILLIS onVideoComplete, onRewardVerify and onAdClose. A gone
     * activity gives onVideoError. An ad plays only once.
     */
    @Override
    public void showRewardVideoAd(final Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    Log.w(StandIn.TAG, "reward video already shown, ignored");
                    return;
                }
                if (!StandIn.usable(activity)) {
                    if (listener != null) {
                        listener.onVideoError();
                    }
                    return;
                }
                shown = true;
                StandIn.playOver(activity, "Pangle reward video", 0xFF8E24AA, () -> listener,
                        RewardAdInteractionListener::onAdVideoBarClick,
                        RewardAdInteractionListener::onAdShow,
                        l -> {
                            l.onVideoComplete();
                            l.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
                        },
                        RewardAdInteractionListener::onAdClose);
            }
        });
    }
}

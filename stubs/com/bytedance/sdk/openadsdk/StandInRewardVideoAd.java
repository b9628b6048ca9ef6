/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a rewarded "video" played as a placeholder block over the activity. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandInRewardVideoAd implements TTRewardVideoAd {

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
                final TextView view = StandIn.placeholder(activity, "Pangle reward video", 0xFF8E24AA);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdVideoBarClick();
                        }
                    }
                });
                StandIn.showOver(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (listener != null) {
                    listener.onAdShow();
                }
                StandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                            listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
                        }
                        StandIn.removeFromParent(view);
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                }, StandIn.SHOW_MILLIS);
            }
        });
    }
}

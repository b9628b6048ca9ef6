/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a full-screen "video" played as a placeholder block over the activity. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** onAdShow at once; after SHOW_MILLIS onVideoComplete and onAdClose. An ad plays only once. */
    @Override
    public void showFullScreenVideoAd(final Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    Log.w(StandIn.TAG, "full-screen video already shown, ignored");
                    return;
                }
                if (!StandIn.usable(activity)) {
                    Log.w(StandIn.TAG, "full-screen video not shown, activity is gone");
                    return;
                }
                shown = true;
                final TextView view = StandIn.placeholder(activity, "Pangle full-screen video", 0xFF00897B);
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

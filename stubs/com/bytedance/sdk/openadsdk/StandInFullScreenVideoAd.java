/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a full-screen "video" played as a placeholder block over the activity. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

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
                StandIn.playOver(activity, "Pangle full-screen video", 0xFF00897B, () -> listener,
                        FullScreenVideoAdInteractionListener::onAdVideoBarClick,
                        FullScreenVideoAdInteractionListener::onAdShow,
                        FullScreenVideoAdInteractionListener::onVideoComplete,
                        FullScreenVideoAdInteractionListener::onAdClose);
            }
        });
    }
}

/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a splash ad whose view is a full-size placeholder block. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unlike Pangle's splash, this one draws no skip button or countdown, never calls onAdSkip, always
 * reports interaction type 3, and leaves its view in place after onAdTimeOver.
 */
final class StandInSplashAd implements TTSplashAd {

    private final TextView view;
    private AdInteractionListener listener;
    private boolean armed;
    private boolean shown;

    StandInSplashAd(Context context) {
        view = StandIn.placeholder(context, "Pangle splash", 0xFFE53935);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, StandIn.INTERACTION_TYPE_LANDING_PAGE);
                }
            }
        });
    }

    /** Once the returned view is put into a container: onAdShow, then onAdTimeOver after SHOW_MILLIS. */
    @Override
    public View getSplashView() {
        if (!armed) {
            armed = true;
            StandIn.whenPlaced(view, new Runnable() {
                @Override
                public void run() {
                    reportShow();
                }
            });
        }
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void reportShow() {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow(view, StandIn.INTERACTION_TYPE_LANDING_PAGE);
        }
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        }, StandIn.SHOW_MILLIS);
    }
}

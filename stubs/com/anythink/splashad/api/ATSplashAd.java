/*
 * Stand-in for TopOn's ad SDK (com.anythink): a splash ad that loads when constructed and then
 * shows itself in the given container. No network; the ad is a plain placeholder (a solid block
 * with the words "TopOn splash") that counts down five seconds and reports a click when clicked.
 * Callbacks arrive on the main looper.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long DISPLAY_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final ATSplashAdListener listener;
    private final ATAdInfo info;

    /**
     * Reports onAdLoaded, then places the ad in the container and reports onAdShow, one onAdTick
     * per second down to 0, and onAdDismiss after removing the ad. A bad request reports
     * onNoAdError instead.
     */
    public ATSplashAd(Activity activity, ViewGroup container, String placementId, ATSplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.info = new ATAdInfo(placementId);

        final AdError error;
        if (activity == null || activity.isFinishing()) {
            error = new AdError("2002", "no activity to show in");
        } else if (container == null) {
            error = new AdError("2002", "container is null");
        } else if (TextUtils.isEmpty(placementId)) {
            error = new AdError("2001", "placement id is empty");
        } else {
            error = null;
        }
        handler.post(() -> {
            if (error != null) {
                if (listener != null) {
                    listener.onNoAdError(error);
                }
                return;
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
            handler.post(this::show);
        });
    }

    private void show() {
        final TextView placeholder = new TextView(activity);
        placeholder.setText("TopOn splash");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        placeholder.setOnClickListener(v -> {
            if (listener != null && placeholder.getParent() != null) {
                handler.post(() -> listener.onAdClick(info));
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow(info);
        }
        tick(placeholder, DISPLAY_MILLIS - TICK_MILLIS);
    }

    private void tick(final TextView placeholder, final long remaining) {
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onAdTick(remaining);
            }
            if (remaining > 0) {
                tick(placeholder, remaining - TICK_MILLIS);
            } else {
                container.removeView(placeholder);
                if (listener != null) {
                    listener.onAdDismiss(info);
                }
            }
        }, TICK_MILLIS);
    }
}

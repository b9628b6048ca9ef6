/*
 * Stand-in for TopOn's ad SDK (com.anythink): a banner view. No network; once loaded it shows a
 * plain placeholder (a solid block with the words "TopOn banner"), reports show once it is in a
 * window, and reports a click when clicked. Callbacks arrive on the main looper.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATBannerListener listener;
    private String placementId;
    /** An ad has been loaded into the view and not destroyed. */
    private boolean loaded;
    /** onBannerShow has been reported for the current ad. */
    private boolean shown;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (shown) {
                final ATAdInfo info = new ATAdInfo(placementId);
                report(l -> l.onBannerClicked(info));
            }
        });
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setUnitId(String placementId) {
        this.placementId = placementId;
    }

    /** Reports onBannerLoaded and fills the view, or onBannerFailed for a bad request. */
    public void loadAd() {
        final AdError error;
        if (destroyed) {
            error = new AdError("2005", "banner view has been destroyed");
        } else if (TextUtils.isEmpty(placementId)) {
            error = new AdError("2001", "placement id is empty");
        } else {
            error = null;
        }
        handler.post(() -> {
            if (error == null) {
                fill();
            }
            ATBannerListener l = listener;
            if (l != null) {
                if (error == null) {
                    l.onBannerLoaded();
                } else {
                    l.onBannerFailed(error);
                }
            }
            if (error == null) {
                showIfAttached();
            }
        });
    }

    /** Drops the ad and any pending callbacks; later loads fail. */
    public void destroy() {
        destroyed = true;
        loaded = false;
        shown = false;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfAttached();
    }

    private void fill() {
        removeAllViews();
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        TextView label = new TextView(getContext());
        label.setText("TopOn banner");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loaded = true;
        shown = false;
    }

    private void showIfAttached() {
        if (loaded && !shown && isAttachedToWindow()) {
            shown = true;
            final ATAdInfo info = new ATAdInfo(placementId);
            report(l -> l.onBannerShow(info));
        }
    }

    private void report(final Event event) {
        handler.post(() -> {
            ATBannerListener l = listener;
            if (l != null) {
                event.fire(l);
            }
        });
    }

    private interface Event {
        void fire(ATBannerListener listener);
    }
}

/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): a banner view. loadAD() checks the app id and
 * slot id, then reports onADReceive on the main looper and fills itself with a placeholder
 * creative ("GDT banner"). Once it holds a creative and sits in a container it reports
 * onADExposure. With a refresh interval set, each exposed creative is replaced after that many
 * seconds (onADReceive, onADExposure again). A click reports onADClicked; a long click stands for
 * the banner's close button and reports onADClosed.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = AdStandIn.mainHandler();

    private int refreshSeconds;
    private boolean hasCreative;
    private boolean exposed;
    private boolean closed;
    private boolean destroyed;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && !closed && getParent() != null) {
                receive();
            }
        }
    };

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCreative && !closed && !destroyed && UnifiedBannerView.this.listener != null) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!hasCreative || closed || destroyed) {
                    return false;
                }
                close();
                return true;
            }
        });
    }

    /** Seconds between creatives; 0 or less turns refreshing off. */
    public void setRefresh(int seconds) {
        refreshSeconds = Math.max(0, seconds);
    }

    public void loadAD() {
        AdError error = destroyed ? new AdError(StandIn.DESTROYED, "banner view was destroyed")
                : StandIn.checkLoad(activity, appId, posId);
        if (error != null) {
            final AdError reported = error;
            AdStandIn.callInTurn(handler, () -> listener, l -> l.onNoAD(reported));
            return;
        }
        closed = false;
        handler.removeCallbacks(refresh);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    receive();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    /** A new creative arrives: fill the view, report it, then expose it if the view is placed. */
    private void receive() {
        if (!hasCreative) {
            addView(AdStandIn.placeholder(getContext(), "GDT banner", Color.rgb(30, 136, 229), 50),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            hasCreative = true;
        }
        exposed = false;
        if (listener != null) {
            listener.onADReceive();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                expose();
            }
        });
    }

    private void expose() {
        if (!hasCreative || exposed || closed || destroyed || getParent() == null) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposure();
        }
        if (refreshSeconds > 0) {
            handler.removeCallbacks(refresh);
            handler.postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    private void close() {
        closed = true;
        handler.removeCallbacks(refresh);
        removeAllViews();
        hasCreative = false;
        if (listener != null) {
            listener.onADClosed();
        }
    }
}

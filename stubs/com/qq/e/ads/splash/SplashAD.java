/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): a splash ad. fetchAndShowIn(container) checks the
 * app id, slot id and container, then on the main looper reports onADLoaded, puts a placeholder
 * creative ("GDT splash") into the container and reports onADPresent, onADExposure and
 * onADTick(5000). The ad stays for five seconds, ticking each second (4000 ... 1000); then it
 * leaves the container and reports onADDismissed. A click reports onADClicked; a long click stands
 * for the skip button and dismisses at once.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class SplashAD {

    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    /** How long a fetched ad would stay valid. */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = AdStandIn.mainHandler();

    private boolean fetched;
    private boolean dismissed;
    private View adView;
    private long remainingMillis;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        AdError error = StandIn.checkLoad(context, appId, posId);
        if (error == null && container == null) {
            error = new AdError(StandIn.NO_CONTAINER, "container is null");
        }
        if (error == null && fetched) {
            error = new AdError(StandIn.ALREADY_SHOWN, "splash already shown");
        }
        if (error != null) {
            final AdError reported = error;
            AdStandIn.callInTurn(handler, () -> listener, l -> l.onNoAD(reported));
            return;
        }
        fetched = true;
        // This stub requests nothing over the network, so once the checks above pass, loading
        // always succeeds. GDT instead fetches the ad from its servers first and reports onNoAD
        // when none comes back.
        AdStandIn.inTurn(handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                present(container);
            }
        });
    }

    private void present(ViewGroup container) {
        TextView view = AdStandIn.placeholder(container.getContext(), "GDT splash", Color.rgb(229, 57, 53), 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dismissed && listener != null) {
                    listener.onADClicked();
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dismissed) {
                    return false;
                }
                dismiss();
                return true;
            }
        });
        adView = view;
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        remainingMillis = SHOW_MILLIS;
        if (listener != null) {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(remainingMillis);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                remainingMillis -= TICK_MILLIS;
                if (remainingMillis <= 0) {
                    dismiss();
                    return;
                }
                if (listener != null) {
                    listener.onADTick(remainingMillis);
                }
                handler.postDelayed(this, TICK_MILLIS);
            }
        }, TICK_MILLIS);
    }

    private void dismiss() {
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (listener != null) {
            listener.onADDismissed();
        }
    }
}

/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): an interstitial ad. loadAD() checks the app id
 * and slot id and reports onADReceive (or onNoAD) on the main looper. show() then runs the
 * showing as one message each: onADOpened, onADExposure, onADClosed. The stand-in serves a
 * picture interstitial, so onVideoCached is not reported, and nothing on screen can be clicked.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = AdStandIn.mainHandler();

    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = StandIn.checkLoad(activity, appId, posId);
        if (error != null) {
            fail(error);
            return;
        }
        loaded = false;
        shown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        AdError error = StandIn.checkShow(loaded, shown, activity, "interstitial");
        if (error != null) {
            fail(error);
            return;
        }
        shown = true;
        AdStandIn.callInTurn(handler, () -> listener,
                UnifiedInterstitialADListener::onADOpened,
                UnifiedInterstitialADListener::onADExposure,
                UnifiedInterstitialADListener::onADClosed);
    }

    private void fail(final AdError error) {
        AdStandIn.callInTurn(handler, () -> listener, l -> l.onNoAD(error));
    }
}

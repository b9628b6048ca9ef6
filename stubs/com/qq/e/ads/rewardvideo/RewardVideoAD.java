/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): a reward video ad. loadAD() checks the app id and
 * slot id, then reports onADLoad and onVideoCached on the main looper (or onError). showAD()
 * needs a loaded, unshown ad and a live activity; it then plays through, one message per
 * callback: onADShow, onADExpose, onVideoComplete, onReward, onADClose. No real video plays and
 * nothing on screen can be clicked.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;

import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class RewardVideoAD {

    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = AdStandIn.mainHandler();

    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = StandIn.checkLoad(context, appId, posId);
        if (error != null) {
            fail(error);
            return;
        }
        loaded = false;
        shown = false;
        AdStandIn.inTurn(handler, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onADLoad();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoCached();
                }
            }
        });
    }

    public void showAD() {
        AdError error = StandIn.checkShow(loaded, shown, context, "reward video");
        if (error != null) {
            fail(error);
            return;
        }
        shown = true;
        AdStandIn.callInTurn(handler, () -> listener,
                RewardVideoADListener::onADShow,
                RewardVideoADListener::onADExpose,
                RewardVideoADListener::onVideoComplete,
                RewardVideoADListener::onReward,
                RewardVideoADListener::onADClose);
    }

    private void fail(final AdError error) {
        AdStandIn.callInTurn(handler, () -> listener, l -> l.onError(error));
    }
}

/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): the loader of native express (template) ads.
 * loadAD(count) checks the app id, slot id and count, then reports onADLoaded with count views on
 * the main looper (or onNoAD). Each view reports its own render, exposure, click and close
 * through the listener given here; see NativeExpressADView.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD {

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> list);

        void onNoAD(AdError adError);

        void onRenderFail(NativeExpressADView nativeExpressADView);

        void onRenderSuccess(NativeExpressADView nativeExpressADView);

        void onADExposure(NativeExpressADView nativeExpressADView);

        void onADClicked(NativeExpressADView nativeExpressADView);

        void onADClosed(NativeExpressADView nativeExpressADView);

        void onADLeftApplication(NativeExpressADView nativeExpressADView);

        void onADOpenOverlay(NativeExpressADView nativeExpressADView);

        void onADCloseOverlay(NativeExpressADView nativeExpressADView);
    }

    private final Context context;
    private final ADSize adSize;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;
    private final Handler handler = AdStandIn.mainHandler();

    private VideoOption videoOption;
    private int videoPlayPolicy;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Kept for video creatives; the stand-in serves picture templates only. */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** Kept for video creatives; the stand-in serves picture templates only. */
    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD(final int count) {
        AdError error = StandIn.checkLoad(context, appId, posId);
        if (error == null && count < 1) {
            error = new AdError(StandIn.BAD_COUNT, "ad count must be at least 1, was " + count);
        }
        if (error != null) {
            final AdError reported = error;
            AdStandIn.callInTurn(handler, () -> listener, l -> l.onNoAD(reported));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, adSize, listener));
                }
                if (listener != null) {
                    listener.onADLoaded(views);
                }
            }
        });
    }
}

/*
 * Stand-in for Tencent GDT's ad SDK (com.qq.e): one native express ad, as a view. render()
 * reports onRenderSuccess on the main looper and fills the view with a placeholder creative
 * ("GDT native express"); once rendered and in a container it reports onADExposure. A click
 * reports onADClicked; a long click stands for the template's close button and reports
 * onADClosed. After destroy() it reports nothing more, and render() reports onRenderFail.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {

    /** What the ad shows. getAdPatternType(): 1 is a picture, 2 a video. */
    public static class AdData {

        private final int adPatternType;

        AdData(int adPatternType) {
            this.adPatternType = adPatternType;
        }

        public int getAdPatternType() {
            return adPatternType;
        }
    }

    private static final int PATTERN_PICTURE = 1;

    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData(PATTERN_PICTURE);
    private final Handler handler = AdStandIn.mainHandler();

    /** Only a video creative would report through this; the stand-in serves pictures. */
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;
    private boolean closed;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLive() && NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isLive()) {
                    return false;
                }
                closed = true;
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClosed(NativeExpressADView.this);
                }
                return true;
            }
        });
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    if (listener != null) {
                        listener.onRenderFail(NativeExpressADView.this);
                    }
                    return;
                }
                if (!rendered) {
                    // AUTO_HEIGHT (or any size not above 0) gets a template of 120dp.
                    int heightDp = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : 120;
                    addView(AdStandIn.placeholder(getContext(), "GDT native express", Color.rgb(67, 160, 71), heightDp),
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    rendered = true;
                }
                if (listener != null) {
                    listener.onRenderSuccess(NativeExpressADView.this);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        expose();
                    }
                });
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        mediaListener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        expose();
    }

    private boolean isLive() {
        return rendered && !closed && !destroyed;
    }

    private void expose() {
        if (!isLive() || exposed || getParent() == null) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposure(this);
        }
    }
}

/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): an express ad whose rendered view is a solid placeholder block. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandInExpressAd implements TTNativeExpressAd {

    enum Kind {
        BANNER("Pangle banner", 0xFF1E88E5, 50),
        NATIVE("Pangle native", 0xFF43A047, 150),
        INTERSTITIAL("Pangle interstitial", 0xFFFB8C00, 300);

        final String label;
        final int color;
        final float defaultHeightDp;

        Kind(String label, int color, float defaultHeightDp) {
            this.label = label;
            this.color = color;
            this.defaultHeightDp = defaultHeightDp;
        }
    }

    private final Context context;
    private final AdSlot slot;
    private final Kind kind;

    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Activity dislikeActivity;
    private int slideIntervalMillis;

    private TextView view;
    private boolean renderRequested;
    private boolean rendered;
    private boolean shown;
    private boolean destroyed;

    StandInExpressAd(Context context, AdSlot slot, Kind kind) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The stub keeps the activity and callback but shows no dislike dialog and never calls the
     * callback; the real SDK calls it when the user picks a reason in its dislike dialog.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeActivity = activity;
        this.dislikeCallback = callback;
    }

    @Override
    public void setSlideIntervalTime(int intervalMillis) {
        this.slideIntervalMillis = intervalMillis;
    }

    @Override
    public int getInteractionType() {
        return StandIn.INTERACTION_TYPE_LANDING_PAGE;
    }

    /** Reports onRenderSuccess (or onRenderFail after destroy) on the main looper; only the first call renders. */
    @Override
    public void render() {
        if (renderRequested) {
            Log.w(StandIn.TAG, kind.label + ": render() already called, ignored");
            return;
        }
        renderRequested = true;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    if (listener != null) {
                        listener.onRenderFail(null, StandIn.message(StandIn.ERROR_AD_DESTROYED),
                                StandIn.ERROR_AD_DESTROYED);
                    }
                    return;
                }
                final float widthDp = slot.expressWidthDp > 0 ? slot.expressWidthDp : StandIn.screenWidthDp(context);
                final float heightDp = slot.expressHeightDp > 0 ? slot.expressHeightDp : kind.defaultHeightDp;
                view = StandIn.placeholder(context, kind.label, kind.color);
                view.setLayoutParams(new ViewGroup.LayoutParams(widthPx(), StandIn.dpToPx(context, heightDp)));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!destroyed && listener != null) {
                            listener.onAdClicked(v, getInteractionType());
                        }
                    }
                });
                rendered = true;
                if (listener != null) {
                    listener.onRenderSuccess(view, widthDp, heightDp);
                }
                if (kind != Kind.INTERSTITIAL) {
                    // Banner and native views are shown by the caller putting them into a container.
                    StandIn.whenPlaced(view, new Runnable() {
                        @Override
                        public void run() {
                            reportShow();
                        }
                    });
                }
            }
        });
    }

    /** Interstitial only: lays the rendered view over the activity, reports onAdShow, then dismisses it after SHOW_MILLIS. */
    @Override
    public void showInteractionExpressAd(final Activity activity) {
        if (kind != Kind.INTERSTITIAL) {
            Log.w(StandIn.TAG, kind.label + ": showInteractionExpressAd is for interstitial ads, ignored");
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || !rendered || shown) {
                    Log.w(StandIn.TAG, kind.label + ": show ignored (destroyed, not rendered or already shown)");
                    return;
                }
                if (!StandIn.usable(activity)) {
                    Log.w(StandIn.TAG, kind.label + ": show ignored, activity is gone");
                    return;
                }
                int heightPx = view.getLayoutParams().height;
                if (!StandIn.showOver(activity, view, widthPx(), heightPx)) {
                    Log.w(StandIn.TAG, kind.label + ": activity has no content view, shown without a window");
                }
                reportShow();
                StandIn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        StandIn.removeFromParent(view);
                        if (listener instanceof AdInteractionListener) {
                            ((AdInteractionListener) listener).onAdDismiss();
                        }
                    }
                }, StandIn.SHOW_MILLIS);
            }
        });
    }

    /** Stops all further callbacks. An interstitial on screen is taken down; embedded views are left to the caller. */
    @Override
    public void destroy() {
        destroyed = true;
        if (kind == Kind.INTERSTITIAL && shown) {
            StandIn.removeFromParent(view);
        }
    }

    private int widthPx() {
        return slot.expressWidthDp > 0 ? StandIn.dpToPx(context, slot.expressWidthDp) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void reportShow() {
        if (destroyed || shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
    }
}

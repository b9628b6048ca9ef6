/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): one feed (native template) ad. getFeedView()
 * gives the same placeholder view on every call ("Kuaishou feed"). Once that view sits in a
 * container (checked on the main looper after it is handed out, and again when it is attached to
 * a window) the ad reports onAdShow, once. A click reports onAdClicked; a long click stands for
 * the dislike button and reports onDislikeClicked. Callbacks go to the listener set at the time.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import standin.AdStandIn;

public class KsFeedAd {

    public interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final Handler handler = AdStandIn.mainHandler();

    private AdInteractionListener listener;
    private TextView feedView;
    private boolean shown;

    KsFeedAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view, or null without a context. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            if (context == null) {
                return null;
            }
            feedView = createView(context);
        }
        postShow();
        return feedView;
    }

    private void postShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    private TextView createView(Context context) {
        TextView view = AdStandIn.placeholder(context, "Kuaishou feed", Color.rgb(255, 80, 0), 120);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
                return true;
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reported a message later, so a listener set right after adding the view hears it.
                postShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    private void show() {
        if (shown || feedView == null || feedView.getParent() == null) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}

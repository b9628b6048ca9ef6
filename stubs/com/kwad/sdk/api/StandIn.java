/*
 * Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): checks and helpers shared by the stand-in
 * ad classes. Not part of the vendor's API; the project's code does not use it.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

final class StandIn {

    /** KsAdSDK.init has not been given an SdkConfig with an app id. */
    static final int NOT_INITIALISED = 40001;
    /** The scene is missing or its slot (position) id is not above 0. */
    static final int BAD_POS_ID = 40002;
    /** Play error: no activity to play over, or it is finishing. */
    static final int NO_ACTIVITY = 40003;
    /** Play error: the ad was already shown; an ad shows once. */
    static final int ALREADY_SHOWN = 40004;

    private StandIn() {
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the steps one message apart on the handler, each posted once the one before has run. */
    static void inTurn(final Handler handler, final Runnable... steps) {
        inTurn(handler, steps, 0);
    }

    private static void inTurn(final Handler handler, final Runnable[] steps, final int index) {
        if (index >= steps.length) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                steps[index].run();
                inTurn(handler, steps, index + 1);
            }
        });
    }

    /** The placeholder creative: one solid block with a label naming platform and ad type. */
    static TextView placeholder(Context context, String label, int colour, int minHeightDp) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setMinHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeightDp,
                context.getResources().getDisplayMetrics())));
        return view;
    }

    /**
     * A video ad's showing, shared by the full-screen and reward video ads: it shows once, over a
     * live activity (else its play error 40003 / 40004), one message per callback. Callbacks go to
     * the listener set at the time.
     */
    static final class VideoAd<L> {

        interface Call<L> {
            void on(L listener);
        }

        interface PlayError<L> {
            void on(L listener, int code);
        }

        private final Handler handler = mainHandler();

        private L listener;
        private boolean shown;

        boolean isAdEnable() {
            return !shown;
        }

        void setListener(L listener) {
            this.listener = listener;
        }

        @SafeVarargs
        final void show(Activity activity, final PlayError<L> playError, final Call<L>... calls) {
            final int error;
            if (shown) {
                error = ALREADY_SHOWN;
            } else if (activity == null || activity.isFinishing()) {
                error = NO_ACTIVITY;
            } else {
                error = 0;
            }
            if (error != 0) {
                handler.post(() -> {
                    if (listener != null) {
                        playError.on(listener, error);
                    }
                });
                return;
            }
            shown = true;
            Runnable[] steps = new Runnable[calls.length];
            for (int i = 0; i < calls.length; i++) {
                final Call<L> call = calls[i];
                steps[i] = () -> {
                    if (listener != null) {
                        call.on(listener);
                    }
                };
            }
            inTurn(handler, steps);
        }
    }
}

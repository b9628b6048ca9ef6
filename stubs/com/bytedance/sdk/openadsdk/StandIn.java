/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): shared helpers (request checks, error codes, main-thread delivery, placeholder views). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandIn {

    static final String TAG = "PangleStandIn";

    static final int OK = 0;
    /** TTAdSdk.init was never called, or was called with a config that has no app id. */
    static final int ERROR_NOT_INITIALISED = 40001;
    /** The AdSlot passed to a load is null. */
    static final int ERROR_NO_AD_SLOT = 40002;
    /** The AdSlot has a null or empty code id. */
    static final int ERROR_NO_CODE_ID = 40003;
    /** render() was called on an ad after destroy(). */
    static final int ERROR_AD_DESTROYED = 40004;

    /** Every stand-in ad opens a landing page when clicked; none is a download ad (type 4). */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    /** How long a shown full-screen ad plays, and how long the splash counts down. */
    static final long SHOW_MILLIS = 5000L;

    private StandIn() {
    }

    static int checkRequest(AdSlot slot) {
        if (!TTAdSdk.hasAppId()) {
            return ERROR_NOT_INITIALISED;
        }
        if (slot == null) {
            return ERROR_NO_AD_SLOT;
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            return ERROR_NO_CODE_ID;
        }
        return OK;
    }

    static String message(int code) {
        switch (code) {
            case ERROR_NOT_INITIALISED:
                return "SDK not initialised: call TTAdSdk.init with a config that has an app id";
            case ERROR_NO_AD_SLOT:
                return "ad slot is null";
            case ERROR_NO_CODE_ID:
                return "ad slot has no code id";
            case ERROR_AD_DESTROYED:
                return "ad was destroyed";
            default:
                return "unknown error " + code;
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** A solid, clickable block with a word saying which platform and ad type it is. */
    static TextView placeholder(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setClickable(true);
        return view;
    }

    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static float screenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return context.getResources().getDisplayMetrics().widthPixels / density;
    }

    static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Runs the action once the view has been put into a container: either it already has a parent
     * when the callbacks queued so far have run, or it is attached to a window later.
     */
    static void whenPlaced(final View view, final Runnable action) {
        final boolean[] done = {false};
        final Runnable once = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    action.run();
                }
            }
        };
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(once);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null) {
                    once.run();
                }
            }
        });
    }

    /** One callback on a listener. */
    interface Call<L> {
        void on(L listener);
    }

    /** Where a callback finds the listener set at the time it runs. */
    interface Listener<L> {
        L get();
    }

    /**
     * Plays a full-screen "video": a placeholder over the whole activity whose clicks call onClick.
     * Calls onShow at once; after SHOW_MILLIS calls onEnd, removes the placeholder and calls
     * onClose. Each call goes to the listener set at the time, if any.
     */
    static <L> void playOver(Activity activity, String label, int color, final Listener<L> listener,
                             final Call<L> onClick, Call<L> onShow, final Call<L> onEnd, final Call<L> onClose) {
        final TextView view = placeholder(activity, label, color);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(listener, onClick);
            }
        });
        showOver(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        call(listener, onShow);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                call(listener, onEnd);
                removeFromParent(view);
                call(listener, onClose);
            }
        }, SHOW_MILLIS);
    }

    private static <L> void call(Listener<L> listener, Call<L> call) {
        L l = listener.get();
        if (l != null) {
            call.on(l);
        }
    }

    /** Lays the view over the activity's content, centred. Returns false if there is no content. */
    static boolean showOver(Activity activity, View view, int width, int height) {
        View content = activity.getWindow() == null ? null : activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        removeFromParent(view);
        ((ViewGroup) content).addView(view, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        return true;
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

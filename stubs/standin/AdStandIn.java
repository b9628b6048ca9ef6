/*
 * Helpers shared by the stand-ins for the GDT and Kuaishou ad SDKs (stubs/com/qq, stubs/com/kwad):
 * the main-thread handler, callbacks one message apart, and the placeholder creative. Not part of
 * any vendor's API; the project's code does not use it.
 */
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Supplier;

public final class AdStandIn {

    private AdStandIn() {
    }

    /** A handler that runs callbacks on the main looper. */
    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the steps one message apart on the handler, each posted once the one before has run. */
    public static void inTurn(final Handler handler, final Runnable... steps) {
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

    /** One callback on a listener. */
    public interface Call<L> {
        void on(L listener);
    }

    /**
     * Like inTurn, each step making its call on the listener that the source gives when the step
     * runs, unless that is null.
     */
    @SafeVarargs
    public static <L> void callInTurn(Handler handler, final Supplier<L> source, final Call<L>... calls) {
        Runnable[] steps = new Runnable[calls.length];
        for (int i = 0; i < calls.length; i++) {
            final Call<L> call = calls[i];
            steps[i] = () -> {
                L listener = source.get();
                if (listener != null) {
                    call.on(listener);
                }
            };
        }
        inTurn(handler, steps);
    }

    /** The placeholder creative: one solid block with a label naming platform and ad type. */
    public static TextView placeholder(Context context, String label, int colour, int minHeightDp) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setMinHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minHeightDp,
                context.getResources().getDisplayMetrics())));
        return view;
    }
}

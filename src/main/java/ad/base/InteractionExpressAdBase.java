/*
 * Base for interaction ads, with the same order of calls: setAdInfo, then load, which keeps the
 * activity weakly so a pending ad does not hold it in memory, then loadInteraction.
 */
package ad.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADInteractionExpressListener;

import java.lang.ref.WeakReference;

public abstract class InteractionExpressAdBase {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void load(@NonNull Activity activity, @NonNull ADInteractionExpressListener adListener) {
        activityRef = new WeakReference<>(activity);
        loadInteraction(adListener);
    }

    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            // Returns null both when the reference was cleared and when the activity is finishing,
            // and the caller cannot tell the two apart.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public abstract void loadInteraction(@NonNull ADInteractionExpressListener adListener);
}

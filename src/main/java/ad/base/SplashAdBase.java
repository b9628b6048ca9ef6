/*
 * Base for splash ads: load keeps the activity and the container the splash is drawn into as weak
 * references, then calls loadSplash. There the subclass gets them back through getActivity and
 * getContainer.
 */
package ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADSplashListener;

import java.lang.ref.WeakReference;

public abstract class SplashAdBase {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void load(@NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull ADSplashListener adListener) {
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(adContainer);
        loadSplash(adListener);
    }

    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Unlike getActivity, this does no liveness check. It returns whatever the reference still
     * holds, or null if load has not run yet.
     */
    public ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }

    public abstract void loadSplash(@NonNull ADSplashListener adListener);
}

/*
 * Base for full-screen video ads: load stores the activity as a weak reference and then calls the
 * subclass's loadVideo, which fetches it back through getActivity.
 */
package ad.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;

import java.lang.ref.WeakReference;

public abstract class FullScreenVideoAdBase {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final void load(@NonNull Activity activity, @NonNull ADFullScreenVideoListener adListener) {
        activityRef = new WeakReference<>(activity);
        loadVideo(adListener);
    }

    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            // A collected or finishing activity yields null, so callers must treat null as a
            // reason to stop loading.
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public abstract void loadVideo(@NonNull ADFullScreenVideoListener adListener);
}

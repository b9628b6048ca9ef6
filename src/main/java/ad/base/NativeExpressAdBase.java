/*
 * Base for native express ads, keeping the configuration plus weak references to the activity and
 * to the view container the ad is placed in. load stores both and then calls loadNativeExpress,
 * which reads them back through getActivity and getContainer.
 */
package ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;

import java.lang.ref.WeakReference;

public abstract class NativeExpressAdBase {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The activity may be null here. The weak reference then holds null and getActivity returns
     * null, while the container is still stored.
     */
    public final void load(@Nullable Activity activity, @NonNull ViewGroup adContainer, @NonNull ADNativeExpressListener adListener) {
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(adContainer);
        loadNativeExpress(adListener);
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

    public ViewGroup getContainer() {
        if (containerRef != null) {
            return containerRef.get();
        }
        return null;
    }

    public abstract void loadNativeExpress(@NonNull ADNativeExpressListener adListener);
}

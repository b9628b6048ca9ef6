/*
 * Holds the shared state for a banner ad: the ad configuration given to setAdInfo and weak
 * references to the activity and the container captured by load. load records both references and
 * then hands control to the subclass's loadBanner, which reads them back through getActivity and
 * getContainer. setAdInfo has to come first, because the loading code reads adInfo.
 */
package ad.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADBannerListener;

import java.lang.ref.WeakReference;

public abstract class BannerAdBase {
    public AdInfo adInfo;
    public WeakReference<View> adViewRef;
    public WeakReference<View> extraViewRef;
    public WeakReference<Activity> activityRef;
    public WeakReference<ViewGroup> containerRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * This method is final so that the activity and the container are always stored before
     * loadBanner runs. uid is passed on as the position id.
     */
    public final void load(@NonNull String uid, @NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull ADBannerListener adListener) {
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(adContainer);
        loadBanner(uid, adListener);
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

    public abstract void loadBanner(@NonNull String adPositionId, @NonNull ADBannerListener adListener);

    public abstract void destroy(@NonNull String adPositionId);
}

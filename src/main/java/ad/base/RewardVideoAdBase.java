/*
 * Base for rewarded video ads with two entry points, preLoad and load. Each stores the activity
 * weakly and then calls its own subclass hook, startPreLoad or loadRewardVideo.
 */
package ad.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.core.config.AdInfo;

import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;

import java.lang.ref.WeakReference;

public abstract class RewardVideoAdBase {
    public AdInfo adInfo;
    public WeakReference<Activity> activityRef;

    public void setAdInfo(@NonNull AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Unlike load, this method is not final. Both methods overwrite activityRef, so after preLoad
     * followed by load, getActivity answers with the activity given to load.
     */
    public void preLoad(@NonNull Activity activity, @NonNull PreLoadADListener adListener) {
        this.activityRef = new WeakReference<>(activity);
        startPreLoad(adListener);
    }

    public final void load(@NonNull Activity activity, @NonNull ADRewardVideoListener adListener) {
        activityRef = new WeakReference<>(activity);
        loadRewardVideo(adListener);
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

    public abstract void startPreLoad(@NonNull PreLoadADListener adListener);

    public abstract void loadRewardVideo(@NonNull ADRewardVideoListener adListener);
}

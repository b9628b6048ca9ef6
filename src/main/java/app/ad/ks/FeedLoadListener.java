/*
 * Receives the feed ad load result from the SDK. On success it stores the first returned ad on the
 * loader, puts that ad's view into the container at the configured ad width, and attaches a
 * FeedInteractionListener that reads this object's loader and listener fields. Errors and empty
 * results are reported to the app listener.
 */
package app.ad.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public class FeedLoadListener implements KsLoadManager.FeedAdListener {

    /**
     * These fields are public because FeedInteractionListener reads the loader and the listener
     * through this object.
     */
    public final NativeExpressFeedLoader loader;

    public final ADNativeExpressListener listener;

    public final Activity activity;

    public final ViewGroup container;

    public FeedLoadListener(NativeExpressFeedLoader loader, ADNativeExpressListener listener,
            Activity activity, ViewGroup container) {
        this.loader = loader;
        this.listener = listener;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("加载快手原生模板广告出错, 加载下一条：code:" + code + ", msg:" + msg);
        if (listener != null) {
            listener.onAdFailed(loader.adInfo, code, msg);
        }
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
        LogUtils.i("加载快手原生模板广告成功, ADID:" + loader.adInfo.adId);
        // Load success is reported before the list is checked, so an empty result yields
        // onAdLoadSuccess followed by onAdLoadFailed.
        if (listener != null) {
            listener.onAdLoadSuccess(loader.adInfo);
        }

        if (adList != null && adList.size() > 0) {
            // Only the first ad is used; any others in the list are dropped.
            NativeExpressFeedLoader.setFeedAd(loader, adList.get(0));
            View view = NativeExpressFeedLoader.getFeedAd(loader).getFeedView(activity);
            // A view that already has a parent is neither re-added nor reported as failed, and the
            // interaction listener is still attached below.
            if (view != null && view.getParent() == null) {
                container.removeAllViews();
                // The width comes from the ad size config and the height wraps the view; an adSize
                // of width 600 gives a frame 600 wide with the template's own height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        loader.adInfo.adSize.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(view, layoutParams);
            } else if (view == null && listener != null) {
                listener.onAdLoadFailed(loader.adInfo, -2, "快手原生模板广告为空");
            }

            // Attached whether or not the view was added to the container.
            NativeExpressFeedLoader.getFeedAd(loader).setAdInteractionListener(new FeedInteractionListener(this));
        } else if (listener != null) {
            listener.onAdLoadFailed(loader.adInfo, -2, "快手原生模板广告为空");
        }
    }
}

/*
 * Forwards the SDK's click and show events for one loaded feed ad to the app listener. It reads
 * that listener, the loader's adInfo and the loader's click flag through the FeedLoadListener that
 * created it.
 */
package app.ad.ks;

import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsFeedAd;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {

    private final FeedLoadListener loadListener;

    public FeedInteractionListener(FeedLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onDislikeClicked() {

    }

    @Override
    public void onAdClicked() {
        LogUtils.i("快手原生模板广告广告被点击");
        // Only the first click per load is reported: loadNativeExpress resets the flag and this
        // line sets it, so repeat clicks are only logged.
        if (loadListener.listener != null && !NativeExpressFeedLoader.isAdClicked(loadListener.loader)) {
            LogUtils.d("快手原生模板广告广告被点击，记录本次点击行为");
            NativeExpressFeedLoader.setAdClicked(loadListener.loader, true);
            loadListener.listener.onAdClicked(loadListener.loader.adInfo);
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.i("快手原生模板广告展示成功，ADID: " + loadListener.loader.adInfo.adId);
        if (loadListener.listener != null) {
            loadListener.listener.onAdShowSuccess(loadListener.loader.adInfo);
        }
    }
}

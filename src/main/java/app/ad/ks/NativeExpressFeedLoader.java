/*
 * Starts a feed template ad request for the ad configured in the inherited adInfo. It checks the
 * activity, the container and the config, resets the click flag, and gets the SDK load manager,
 * which initializes the SDK on first use. It then passes a FeedLoadListener that carries the
 * results back. The static accessors give the listeners access to the loaded ad and to the click
 * flag, which is set at most once per load.
 */
package app.ad.ks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.base.NativeExpressAdBase;

import androidx.annotation.NonNull;

import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public class NativeExpressFeedLoader extends NativeExpressAdBase {

    /**
     * 快手广告加载管理器
     */
    public KsLoadManager loadManager;
    /**
     * 快手原生模板信息流广告
     */
    public KsFeedAd mFeedAd;
    /**
     * 当前实例广告是否被点击过
     */
    public boolean adClicked = false;

    /**
     * Static accessors used by FeedLoadListener and FeedInteractionListener; each setter returns
     * the value it stored.
     */
    public static KsFeedAd getFeedAd(NativeExpressFeedLoader loader) {
        return loader.mFeedAd;
    }

    public static KsFeedAd setFeedAd(NativeExpressFeedLoader loader, KsFeedAd feedAd) {
        loader.mFeedAd = feedAd;
        return feedAd;
    }

    public static boolean setAdClicked(NativeExpressFeedLoader loader, boolean adClicked) {
        loader.adClicked = adClicked;
        return adClicked;
    }

    public static boolean isAdClicked(NativeExpressFeedLoader loader) {
        return loader.adClicked;
    }

    @Override
    public void loadNativeExpress(@NonNull ADNativeExpressListener listener) {
        LogUtils.i("加载快手原生模板广告, ADID:" + adInfo.adId);

        Activity activity = getActivity();

        ViewGroup container = getContainer();
        // Stops without a listener callback, unlike the config check below.
        if (activity == null || container == null) {
            LogUtils.e("拉取快手原生模板广告被终止,当前上下文已被销毁");
            return;
        }

        // appId, adId and platform must all be non-empty; otherwise the failure is reported with
        // code -1 and no request is made.
        if (TextUtils.isEmpty(adInfo.appId)
                || TextUtils.isEmpty(adInfo.adId)
                || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "快手原生模板广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // 重置当前实例的广告点击状态
        adClicked = false;
        // Long.parseLong throws NumberFormatException for a non-numeric adId such as "abc". That
        // exception, and any other thrown during SDK setup or the request, lands in the catch and
        // is reported with code -2.
        try {
            // 快手SDK加载管理器初始化
            loadManager = AdSdkHelper.getLoadManager(activity, adInfo.appId);
            // 构造广告加载参数
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.adId)).build();
            // 执行广告加载动作
            if (listener != null) {
                // Fires only after the scene is built, so a bad adId fails without this callback.
                listener.onAdWillLoad(adInfo);
            }
            // Results arrive through FeedLoadListener, which keeps the activity and container
            // captured above.
            loadManager.loadFeedAd(scene, new FeedLoadListener(this, listener, activity, container));
        } catch (Exception e) {
            LogUtils.e("快手原生模板广告初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}

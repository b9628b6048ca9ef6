/*
 * Loads a full-screen video ad and shows it as soon as it arrives. loadVideo checks the activity
 * and config, clears the click flag, builds a slot and starts the request;
 * FullScreenVideoLoadListener stores the loaded ad in fullScreenAd, attaches
 * FullScreenInteractionListener and shows the ad on the activity captured at load time. Playback
 * events go to ADFullScreenVideoListener, with clicks reported once per load.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.synono.game.sdk.ad.listener.ADFullScreenVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.FullScreenVideoAdBase;

/**
 * 穿山甲全屏视频广告
 */
public class TtFullScreenVideoAdapter extends FullScreenVideoAdBase {
    /**
     * Set by the load listener on each successful load, replacing the previous ad.
     */
    private TTFullScreenVideoAd fullScreenAd;

    private TTAdNative adNative;
    /**
     * Shared with FullScreenInteractionListener so only the first bar click of a load reaches the
     * listener.
     */
    private boolean clicked = false;

    @Override
    public void loadVideo(@NonNull ADFullScreenVideoListener adVideoListener) {
        LogUtils.i("加载穿山甲全屏视频, ADID:" + adInfo.adId);
        Activity context = getActivity();
        // A null activity stops loading with code -1 before any SDK call.
        if (context == null) {
            LogUtils.e("拉取穿山甲全屏视频被终止,当前上下文已被销毁");
            if (adVideoListener != null) {
                adVideoListener.onAdFailed(adInfo, -1, "拉取穿山甲全屏视频被终止,当前上下文已被销毁");
            }
            return;
        }

        // 检测广告加载所需参数是否合法
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            // Fails with -1 if appId, adId or platform is empty. platform is checked but is not passed
            // to the SDK.
            if (adVideoListener != null) {
                adVideoListener.onAdFailed(adInfo, -1, "广告APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Reset only after validation passes, so a rejected call leaves the flag from the previous
        // load.
        clicked = false;

        // 初始化广告, 并开始拉取广告
        try {
            // Any exception from here through loadFullScreenVideoAd is reported as code -2 with
            // the exception's message.
            adNative = AdSdkHolder.getAdManager(context, adInfo.appId).createAdNative(context);

            AdSlot adSlot = new AdSlot.Builder()
                    // 广告位ID
                    .setCodeId(adInfo.adId)
                    .setImageAcceptedSize(1080, 1920)
                    .setSupportDeepLink(true)
                    .build();
            // 广告即将加载
            if (adVideoListener != null) {
                adVideoListener.onAdWillLoad(adInfo);
            }
            // The activity is captured now and used later to show the ad when the load callback
            // arrives.
            adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener(this,
                    adVideoListener, context));
        } catch (Exception exception) {
            LogUtils.e("穿山甲全屏视频初始化失败: " + exception.getLocalizedMessage());
            if (adVideoListener != null) {
                adVideoListener.onAdFailed(adInfo, -2, exception.getLocalizedMessage());
            }
        }
    }

    private static class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private final TtFullScreenVideoAdapter adapter;
        private final ADFullScreenVideoListener listener;
        private final Activity activity;

        public FullScreenVideoLoadListener(TtFullScreenVideoAdapter adapter,
                                           ADFullScreenVideoListener adVideoListener, Activity context) {
            this.adapter = adapter;
            this.listener = adVideoListener;
            this.activity = context;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtils.e("加载穿山甲全屏视频出错, 加载下一条：code:" + errorCode
                    + ", msg:" + errorMessage);
            if (listener != null) {
                // The SDK's own code and message are passed through unchanged.
                listener.onAdFailed(adapter.adInfo, errorCode, errorMessage);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            LogUtils.i("加载穿山甲全屏视频成功, ADID:" + adapter.adInfo.adId);
            if (listener != null) {
                // Success is reported and the ad is shown right away, without waiting for
                // onFullScreenVideoCached, which only logs.
                listener.onAdLoadSuccess(adapter.adInfo);
            }
            adapter.fullScreenAd = ad;
            adapter.fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
            // 展示广告，并传入广告展示的Activity
            adapter.fullScreenAd.showFullScreenVideoAd(activity);
        }

        @Override
        public void onFullScreenVideoCached() {
            LogUtils.i("加载穿山甲全屏视频缓存成功");
        }

        /**
         * Turns each SDK playback event into one listener call: show to play success, bar click to
         * click, then close, complete and skip.
         */
        private static class FullScreenInteractionListener
                implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            private final FullScreenVideoLoadListener loader;

            public FullScreenInteractionListener(FullScreenVideoLoadListener loader) {
                this.loader = loader;
            }

            @Override
            public void onAdShow() {
                LogUtils.i("穿山甲全屏视频播放成功");
                if (loader.listener != null) {
                    loader.listener.onAdPlaySuccess(loader.adapter.adInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.i("穿山甲全屏视频被点击");
                // Every click is logged above, but only the first one per load reaches the
                // listener, until loadVideo clears the flag.
                if (loader.listener != null && !loader.adapter.clicked) {
                    LogUtils.d("穿山甲全屏视频被点击，记录本次点击行为");
                    loader.adapter.clicked = true;
                    loader.listener.onAdClicked(loader.adapter.adInfo);
                }
            }

            @Override
            public void onAdClose() {
                LogUtils.i("穿山甲全屏视频点击关闭");
                if (loader.listener != null) {
                    loader.listener.onAdClose(loader.adapter.adInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.i("穿山甲全屏视频播放完成");
                if (loader.listener != null) {
                    loader.listener.onAdPlayComplete(loader.adapter.adInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.i("穿山甲全屏视频播放中途退出");
                if (loader.listener != null) {
                    loader.listener.onAdPlaySkip(loader.adapter.adInfo);
                }
            }
        }
    }
}

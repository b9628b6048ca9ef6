/*
 * Loads one template banner ad through the ad SDK and shows it in the container the base class
 * supplies. loadBanner checks the activity, container and config, puts back the view kept from an
 * earlier render, resets the click and download flags, then requests one ad sized from
 * adInfo.adSize. NativeExpressLoadListener takes the result, stores it in expressAds under the
 * caller's key, wires the interaction, dislike and download callbacks, and starts rendering. On
 * render success the view replaces the container contents and is kept weakly in adViewRef for the
 * next load, while destroy releases the ad stored under a key.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.base.utils.DeviceInfoUtils;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.BannerAdBase;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 穿山甲Banner广告
 */
public class TtBannerAdapter extends BannerAdBase {

    /**
     * Ad objects keyed by the functionName given to loadBanner, reached by the load listener
     * through its adapter reference; a newer load under the same key destroys the older ad, and
     * destroy removes the entry.
     */
    public final Map<String, TTNativeExpressAd> expressAds = new ConcurrentHashMap<>();

    /**
     * Holds the two entries "click" and "download" so that each load reports a click and a
     * download start to the listener only once; loadBanner sets both to false before every
     * request.
     */
    public final Map<String, Boolean> clickFlags = new ConcurrentHashMap<>();

    /**
     * Created again on every loadBanner call from the manager that AdSdkHolder returns for
     * adInfo.appId.
     */
    private TTAdNative adNative;

    /**
     * 检测并加载Banner广告
     *
     * @param functionName    加载成功的广告对象所保存的键
     * @param listener        广告回调
     */
    @Override
    public void loadBanner(@NonNull String functionName, @NonNull ADBannerListener listener) {
        LogUtils.i("加载穿山甲Banner, ADID:" + adInfo.adId);
        Activity context = getActivity();
        ViewGroup container = getContainer();
        // Both values come from the base class and can be null once the host is gone; loading
        // stops here with code -1 before any SDK call.
        if (context == null || container == null) {
            LogUtils.e("拉取Banner广告被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "拉取Banner广告被终止,当前上下文已被销毁");
            }
            return;
        }

        // 检测广告加载所需参数是否合法
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            // Fails with -1 if appId, adId or platform is empty. The error is logged only when a
            // listener exists. platform is checked here but is never passed to the SDK.
            if (listener != null) {
                LogUtils.e("穿山甲广告APP_ID/广告位ID配置错误");
                listener.onAdFailed(adInfo, -1, "穿山甲广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // 清空容器, 并放入缓存的广告view
        if (container != null) {
            // Clearing the container and re-adding the view from the last successful render keeps
            // the previous banner on screen while the new request is pending.
            container.removeAllViews();
            if (adViewRef != null) {
                View adView = adViewRef.get();
                if (adView != null) {
                    LogUtils.d("穿山甲Banner：设置缓存view");
                    // An Android view can have only one parent, so it is detached from wherever it
                    // still sits before being added here.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    // adSize is in pixels here, and the same values are converted to dp for the
                    // ad slot below.
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(adInfo.adSize.getWidth(),
                                    adInfo.adSize.getHeight());
                    container.addView(adView, params);
                }
            }
        }
        // Reset before the request so this load's callbacks can report a new click and download
        // start; the callbacks unbox these entries, so both keys must be present before any ad
        // arrives.
        clickFlags.put("click", false);
        clickFlags.put("download", false);

        // 初始化广告, 并开始拉取广告
        try {
            // Any exception from here through loadBannerExpressAd is reported to the listener as
            // code -2 with the exception's message.
            adNative = AdSdkHolder.getAdManager(context, adInfo.appId).createAdNative(context);

            float width = DeviceInfoUtils.px2dip(context, adInfo.adSize.getWidth());
            float height = DeviceInfoUtils.px2dip(context, adInfo.adSize.getHeight());

            // 广告加载相关参数设置
            AdSlot adSlot = new AdSlot.Builder()
                    // 广告位ID
                    .setCodeId(adInfo.adId)
                    // 期望模板广告的宽高, 单位dp
                    .setExpressViewAcceptedSize(width, height)
                    // 广告图大小
                    .setImageAcceptedSize(640, 320)
                    // 请求广告数量为1条
                    .setAdCount(1)
                    .setSupportDeepLink(true)
                    .build();
            // 广告即将加载
            if (listener != null) {
                // Sent only after the slot was built without an exception; the load result arrives
                // later through NativeExpressLoadListener.
                listener.onAdWillLoad(adInfo);
            }
            // The listener object captures this call's key and container, so the result is stored
            // and shown where this call asked even if another load starts meanwhile.
            adNative.loadBannerExpressAd(adSlot,
                    new NativeExpressLoadListener(this, listener, functionName, container, context));
        } catch (Exception exception) {
            LogUtils.e("穿山甲广告Banner初始化失败: " + exception.getLocalizedMessage());

            if (listener != null) {
                listener.onAdFailed(adInfo, -2, exception.getLocalizedMessage());
            }
        }
    }

    /**
     * 释放当前广告资源
     *
     * @param functionName 要释放的广告对象所保存的键
     */
    @Override
    public void destroy(@NonNull String functionName) {
        LogUtils.d("移除穿山甲Banner广告对象");
        // Does nothing when no ad is stored under the key; the view held in adViewRef is left as
        // it is.
        if (expressAds.get(functionName) != null) {
            expressAds.get(functionName).destroy();
            expressAds.remove(functionName);
        }
    }

    /**
     * Receives the SDK result for one loadBanner call and carries that call's listener, key,
     * container and activity, which the nested callback classes read through their loader field.
     */
    private static class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        private final TtBannerAdapter adapter;
        private final ADBannerListener listener;
        private final Activity activity;
        private final ViewGroup container;
        private final String key;

        public NativeExpressLoadListener(TtBannerAdapter adapter, ADBannerListener listener,
                                         String functionName, ViewGroup container,
                                         Activity context) {
            this.adapter = adapter;
            this.listener = listener;
            this.key = functionName;
            this.container = container;
            this.activity = context;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            LogUtils.e("加载穿山甲Banner出错, 加载下一条：code:" + errorCode
                    + ", msg:" + errorMessage);
            // A failed request passes the SDK's own code and message to onAdFailed, while an empty
            // result below goes to onAdLoadFailed instead.
            if (listener != null) {
                listener.onAdFailed(adapter.adInfo, errorCode, errorMessage);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list reports -1 and stores, wires and renders nothing.
            if (ads == null || ads.size() == 0) {
                if (listener != null) {
                    listener.onAdLoadFailed(adapter.adInfo, -1, "加载的广告为空");
                }
                return;
            }
            LogUtils.i("加载穿山甲Banner成功, ADID:" + adapter.adInfo.adId);
            if (listener != null) {
                // Load success is reported before rendering, so a listener can receive
                // onAdLoadSuccess followed by onAdRenderFailed for the same ad.
                listener.onAdLoadSuccess(adapter.adInfo);
            }
            // Only the first ad is used, matching the slot's request for one.
            TTNativeExpressAd mTTAd = ads.get(0);
            // 记录当前广告对象，以备释放时销毁
            // The ad that this one replaces under the same key is destroyed.
            TTNativeExpressAd oldAd = adapter.expressAds.put(key, mTTAd);
            if (oldAd != null) {
                oldAd.destroy();
            }
            // 轮播间隔30s
            mTTAd.setSlideIntervalTime(30 * 1000);

            // Created for every ad but registered only for the download-type ads checked below.
            AppDownloadListener appDownLoadListener = new AppDownloadListener(this);
            ExpressInteractionListener adExpressInteractionListener =
                    new ExpressInteractionListener(this);
            // 注册广告交互回调
            mTTAd.setExpressInteractionListener(adExpressInteractionListener);
            // 注册 DislikeInteractionCallback,点击 view 的关闭按钮时的行为设置
            mTTAd.setDislikeCallback(activity, new DislikeCallback(this));

            int interactionType = mTTAd.getInteractionType();
            // 交互类型为4（下载类广告）时监听下载状态
            if (interactionType == 4) {
                mTTAd.setDownloadListener(appDownLoadListener);
            }

            // 渲染广告, 结果通过onRenderSuccess/onRenderFail回调
            mTTAd.render();
        }

        /**
         * Choosing a close reason empties the whole container, which removes the banner; cancel
         * and refuse leave it shown. The ad object stays in expressAds until destroy is called for
         * its key.
         */
        private static class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
            private final NativeExpressLoadListener loader;

            public DislikeCallback(NativeExpressLoadListener loader) {
                this.loader = loader;
            }

            @Override
            public void onSelected(int position, String value) {
                // 广告被关闭, 移除当前的Banner展示
                if (loader.container != null) {
                    loader.container.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        }

        /**
         * Passes download progress to the listener; only the idle state is limited to once per
         * load through the "download" flag, while failure, finish and install are forwarded every
         * time they arrive.
         */
        private static class AppDownloadListener implements TTAppDownloadListener {
            private final NativeExpressLoadListener loader;

            public AppDownloadListener(NativeExpressLoadListener loader) {
                this.loader = loader;
            }

            @Override
            public void onIdle() {
                // The first idle report after a load counts as the start of a download; later ones
                // are ignored until loadBanner resets the flag.
                if (loader.listener != null && !loader.adapter.clickFlags.get("download")) {
                    LogUtils.i("穿山甲Banner触发点击开始下载, ADID:" + loader.adapter.adInfo.adId);
                    loader.adapter.clickFlags.put("download", true);
                    loader.listener.onAdStartDownload(loader.adapter.adInfo);
                }
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Progress and pause are only logged and never reach the listener.
                LogUtils.i("穿山甲Banner触发下载进行中");
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                LogUtils.i("穿山甲Banner触发下载暂停");
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                LogUtils.i("穿山甲Banner触发下载失败");
                if (loader.listener != null) {
                    loader.listener.onAdDownloadFailed(loader.adapter.adInfo);
                }
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                LogUtils.i("穿山甲Banner触发下载完成");
                if (loader.listener != null) {
                    loader.listener.onAdDownloadFinished(loader.adapter.adInfo);
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                LogUtils.i("穿山甲Banner触发安装完成");
                if (loader.listener != null) {
                    loader.listener.onAdInstalled(loader.adapter.adInfo);
                }
            }
        }

        /**
         * Maps the ad's click, show and render events onto the listener, and on render success
         * puts the ad view on screen.
         */
        private static class ExpressInteractionListener
                implements TTNativeExpressAd.ExpressAdInteractionListener {
            private final NativeExpressLoadListener loader;

            public ExpressInteractionListener(NativeExpressLoadListener loader) {
                this.loader = loader;
            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.i("穿山甲Banner广告被点击");
                // Every click is logged above, but the listener hears only the first one per load,
                // until loadBanner sets the flag back to false.
                if (loader.listener != null && !loader.adapter.clickFlags.get("click")) {
                    LogUtils.d("穿山甲Banner广告被点击，记录本次点击行为");
                    loader.adapter.clickFlags.put("click", true);
                    loader.listener.onAdClicked(loader.adapter.adInfo);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.i("穿山甲Banner广告显示成功");
                if (loader.listener != null) {
                    loader.listener.onAdShowSuccess(loader.adapter.adInfo);
                }
            }

            @Override
            public void onRenderFail(View view, String errorMessage, int errorCode) {
                LogUtils.e("穿山甲Banner广告渲染失败");
                if (loader.listener != null) {
                    loader.listener.onAdRenderFailed(loader.adapter.adInfo, errorCode, errorMessage);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.i("穿山甲Banner广告渲染成功");
                // Kept weakly so the next loadBanner can put this view back into the container
                // without keeping it alive on its own.
                loader.adapter.adViewRef = new WeakReference<>(view);
                if (loader.container != null) {
                    // Replaces whatever the container holds, including the cached view that
                    // loadBanner re-added while the request was pending.
                    loader.container.removeAllViews();
                    loader.container.addView(view);
                }
                if (loader.listener != null) {
                    loader.listener.onAdRenderSuccess(loader.adapter.adInfo);
                }
            }
        }
    }
}

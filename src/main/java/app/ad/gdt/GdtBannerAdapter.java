/*
 * Loads a banner from the ad SDK into the host container under a caller-given uuid and forwards
 * the SDK's callbacks to an ADBannerListener. Each load checks the activity, container and ad ids,
 * clears the container, builds a new UnifiedBannerView, attaches it and starts loading. It then
 * stores the view in bannerViews under that uuid. bannerViews and clickRecords are both keyed by
 * uuid, so several banners can be tracked at once, and destroy(uuid) releases one of them.
 */
package app.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.base.BannerAdBase;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广点通横幅广告
 */
public class GdtBannerAdapter extends BannerAdBase {

    /**
     * Live banner views keyed by uuid. An entry is replaced on each load of that uuid and removed
     * only by destroy(uuid). As a ConcurrentHashMap it rejects null keys, so uuid must not be
     * null.
     */
    public Map<String, UnifiedBannerView> bannerViews = new ConcurrentHashMap<>();
    /**
     * Per-uuid flag that the first click of the current load sets. It keeps onAdClicked to at most
     * one call per load even if the SDK reports repeated clicks, and loadBanner puts it back to
     * false.
     */
    public Map<String, Boolean> clickRecords = new ConcurrentHashMap<>();

    @Override
    public void loadBanner(@NonNull String uuid, @NonNull ADBannerListener adListener) {

        LogUtils.i("加载广点通Banner, ADID:" + adInfo.adId);

        Activity activity = getActivity();
        ViewGroup container = getContainer();
        // Height keeps a 6.4:1 width-to-height ratio, e.g. width 640 gives 100. It is computed
        // before the checks below, so adInfo.adSize must be set even when the load is rejected.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(adInfo.adSize.getWidth(), Math.round(adInfo.adSize.getWidth() / 6.4f));

        // Both values are read once and used for the whole load. When either is missing, the
        // failure is reported with code -1 and onAdWillLoad is never called.
        if (activity == null || container == null) {
            LogUtils.e("拉取广点通Banner广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "拉取广点通Banner广告被终止,当前上下文已被销毁");
            }
            return;
        }


        // platform is checked here though it is not passed to the SDK. Any empty value fails with
        // code -1 before the container is touched.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广告APP_ID/广告位ID配置错误");
            }
            return;
        }

        // The container is emptied, then the view held by extraViewRef is detached from whatever
        // parent holds it and re-added with the new size. If the weak reference has already been
        // cleared, nothing is added.
        if (container != null) {
            container.removeAllViews();
            if (extraViewRef != null) {
                View cachedView = extraViewRef.get();
                if (cachedView != null) {
                    LogUtils.d("广点通Banner：设置缓存view");
                    if (cachedView.getParent() != null) {
                        ((ViewGroup) cachedView.getParent()).removeView(cachedView);
                    }
                    container.addView(cachedView, layoutParams);
                }
            }
        }
        // 重置当前 banner 的点击记录
        clickRecords.put(uuid, false);

        if (adListener != null) {
            adListener.onAdWillLoad(adInfo);
        }

        // The callbacks capture this call's uuid and adListener and pass adInfo each time. SDK
        // errors pass their own code and message through unchanged.
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, adInfo.appId, adInfo.adId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e("加载广点通Banner出错, 加载下一条：" + adError.getErrorMsg());
                if (adListener != null) {
                    adListener.onAdFailed(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADReceive() {
                LogUtils.i("加载广点通Banner成功, ADID:" + adInfo.adId);
                if (adListener != null) {
                    adListener.onAdLoadSuccess(adInfo);
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.i("广点通Banner曝光成功，ADID: " + adInfo.adId);
                if (adListener != null) {
                    adListener.onAdShowSuccess(adInfo);
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.d("广点通Banner广告被关闭");
                if (adListener != null) {
                    adListener.onAdClose(adInfo);
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.d("广点通Banner广告被点击");
                // The flag was put to false earlier in this load, so the first click passes and
                // later clicks are dropped until the next loadBanner for this uuid.
                if (adListener != null && !clickRecords.get(uuid)) {
                    LogUtils.d("穿山甲横屏广告被点击，记录本次点击行为");
                    clickRecords.put(uuid, true);
                    adListener.onAdClicked(adInfo);
                }
            }

            // Leave-app and overlay events are ignored and produce no listener call.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        // Held weakly so the next loadBanner can move this view back into the container, without
        // keeping the view alive by itself.
        extraViewRef = new WeakReference<>(bannerView);

        container.removeAllViews();
        container.addView(bannerView, layoutParams);


        // Automatic refresh is set with the value 30 before the first request is made.
        bannerView.setRefresh(30);
        bannerView.loadAD();
        // Stored under uuid so destroy(uuid) can find and release this view; the view it replaces
        // is released first.
        destroy(uuid);
        bannerViews.put(uuid, bannerView);
    }

    /**
     * 销毁 bannerView 对象
     */
    @Override
    public void destroy(@NonNull String uuid) {
        // For a uuid with no stored view, nothing happens. Otherwise the SDK view is destroyed and
        // then its entry is dropped.
        if (bannerViews.get(uuid) != null) {
            LogUtils.d("移除广点通Banner广告对象");
            bannerViews.get(uuid).destroy();
            bannerViews.remove(uuid);
        }
    }
}

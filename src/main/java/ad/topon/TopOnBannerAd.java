/*
 * Loads a TopOn banner into the container passed to load and relays the SDK's banner callbacks to
 * an ADBannerListener. loadBanner checks the activity, the container and the configuration. It
 * then either reveals a banner already in the container, or builds a new ATBannerView, adds it at
 * the configured pixel size and starts its load. The "click" entry in clickStates is shared with
 * the click callback: it is reset to false for each new banner, set to true by the first click,
 * and a true value makes the next loadBanner discard the old banner.
 */
package ad.topon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.synono.game.sdk.ad.listener.ADBannerListener;
import com.synono.game.sdk.base.utils.LogUtils;

import ad.base.BannerAdBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TopOnBannerAd extends BannerAdBase {
    /**
     * Holds the most recent banner view built by loadBanner. It is kept so that a detached one can
     * be destroyed before it is replaced, and so that destroy can release it.
     */
    public ATBannerView bannerView;

    //使用Map保存广告点击状态，解决同一条广告多次点击的问题
    public Map<String, Boolean> clickStates = new ConcurrentHashMap<>();

    @Override
    public void loadBanner(@NonNull String uid, @NonNull ADBannerListener adListener) {
        LogUtils.i("加载TopOn Banner, ADID:" + adInfo.adId);
        //开始加载广告
        Activity activity = getActivity();
        ViewGroup adContainer = getContainer();
        //以下检查Activity和广告容器是否有效
        if (activity == null || adContainer == null) {
            String logStr = "拉取Banner广告被终止,当前上下文已被销毁";
            LogUtils.e(logStr);
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, logStr);
            }
            return;
        }

        // Configuration errors go to onAdFailed before onAdWillLoad is sent. Failures that happen
        // after onAdWillLoad go to onAdLoadFailed instead.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            String logStr = "TopOn广告APP_ID/广告位ID配置错误";
            if (adListener != null) {
                LogUtils.e(logStr);
                adListener.onAdFailed(adInfo, -1, logStr);
            }
            return;
        }

        try {
            if (adListener != null) {
                adListener.onAdWillLoad(adInfo);
            }
            //判断clickStates不能为null且返回值为true
            if (clickStates.get("click") != null && clickStates.get("click")) {
                adContainer.removeAllViews();
            }

            // A banner still in the container is reused as it is, with no new load and no new
            // listener. Its callbacks keep going to the listener that was given when it was built.
            if (adContainer.getChildCount() != 0) {
                //容器中已有BannerView时直接显示
                LogUtils.d("TopOn Banner setVisibility: VISIBLE");
                adContainer.setVisibility(View.VISIBLE);
            } else {
                //将状态设置为未点击
                clickStates.put("click", false);
                String adUnitId = adInfo.adId;
                // Sizes are truncated to whole pixels by the int cast below; for example, a width
                // of 320.6 becomes 320.
                float widthInPixels = adInfo.adSize.getWidth();
                float heightInPixels = adInfo.adSize.getHeight();
                // A banner that was taken off its container (click, failure, close) is released
                // before the new one replaces it.
                if (bannerView != null && bannerView.getParent() == null) {
                    bannerView.destroy();
                }
                bannerView = new ATBannerView(activity);
                bannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                        LogUtils.i("加载TopOn Banner成功, ADID:" + adInfo.adId);
                        if (adListener != null) {
                            adListener.onAdLoadSuccess(adInfo);
                        }
                    }

                    @Override
                    public void onBannerFailed(AdError errorInfo) {
                        LogUtils.e("加载TopOn Banner失败, error:" + errorInfo.toString());
                        // Removing the failed view empties the container, so the next loadBanner
                        // builds a new banner, and at that point the detached old view is
                        // destroyed.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                        }
                        if (adListener != null) {
                            // The code stays -2 when the platform code is not a number. For
                            // example, "4001" reports 4001, while "abc" or null reports -2 along
                            // with the platform message.
                            int code = -2;
                            try {
                                code = Integer.parseInt(errorInfo.getPlatformCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adListener.onAdLoadFailed(adInfo, code, errorInfo.getPlatformMSG());
                        }
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo entity) {
                        LogUtils.i("TopOn Banner广告被点击");
                        if (adListener == null) {
                            return;
                        }
                        //避免多次点击，第一次点击时记录状态，再次点击则过滤掉
                        if (clickStates.get("click") == null || clickStates.get("click")) {
                            return;
                        }
                        LogUtils.d("TopOn Banner广告被点击，记录本次点击行为");
                        //将状态设置为已点击
                        clickStates.put("click", true);
                        adListener.onAdClicked(adInfo);
                    }

                    @Override
                    public void onBannerShow(ATAdInfo entity) {
                        LogUtils.i("TopOn Banner广告显示成功");
                        if (adListener != null) {
                            adListener.onAdShowSuccess(adInfo);
                        }
                    }

                    @Override
                    public void onBannerClose(ATAdInfo entity) {
                        LogUtils.d("TopOn Banner广告关闭");
                        // Clearing the container on close makes the next loadBanner build a fresh
                        // banner instead of revealing the closed one.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                        }
                        if (adListener != null) {
                            adListener.onAdClose(adInfo);
                        }
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo entity) {
                        LogUtils.d("加载TopOn Banner自动刷新");
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError errorInfo) {
                        LogUtils.d("加载TopOn Banner自动刷新失败，error：" + errorInfo.toString());
                    }
                });
                adContainer.setVisibility(View.VISIBLE);
                //设置Banner宽高，单位PX
                adContainer.addView(bannerView, new ViewGroup.LayoutParams((int) widthInPixels, (int) heightInPixels));
                LogUtils.d("TopOn Banner load");
                bannerView.setUnitId(adUnitId);
                //加载广告
                bannerView.loadAd();
            }
        } catch (Exception e) {
            // Any exception while setting up the view ends in onAdLoadFailed with -2, after
            // onAdWillLoad has already been sent.
            LogUtils.e("TopOn广告Banner初始化失败: " + e.getLocalizedMessage());
            if (adListener != null) {
                adListener.onAdLoadFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void destroy(@NonNull String adPositionId) {
        // Releases only the latest banner view; the container and clickStates are left as they
        // are.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}

/*
 * Loads one native template ad from the ad SDK, renders it and places it in the host container.
 * loadNativeExpress checks the activity, container and ad ids and clears and destroys the view
 * kept from the last load. It then creates a NativeExpressAD whose listener receives the ad list,
 * keeps the first view in adView, renders it and attaches it. Load, render, exposure, click and
 * close events are forwarded to an ADNativeExpressListener, and a close also empties the
 * container. Each load overwrites the fields nativeExpressAd, adView and clicked, and the
 * callbacks read them.
 */
package app.ad.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.base.NativeExpressAdBase;
import com.synono.game.sdk.ad.listener.ADNativeExpressListener;
import com.synono.game.sdk.base.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通原生模板信息流广告
 */
public class GdtNativeExpressAdapter extends NativeExpressAdBase {

    /**
     * The loader for the latest request. A new one, with its own listener, is created on every
     * load.
     */
    public NativeExpressAD nativeExpressAd;
    /**
     * The view currently shown or last shown. onADLoaded sets it from the first entry of the list,
     * and it is destroyed before the next request and again before a newer ad replaces it.
     */
    public NativeExpressADView adView;
    /**
     * Click dedupe flag shared by all callbacks of this adapter. It is reset to false on each
     * load.
     */
    public boolean clicked = false;

    @Override
    public void loadNativeExpress(@NonNull ADNativeExpressListener adListener) {

        LogUtils.i("加载广点通原生模板广告, ADID:" + adInfo.adId);

        ViewGroup container = getContainer();
        Activity activity = getActivity();

        // Either value being null ends the load with code -1, and no onAdWillLoad call is made.
        if (activity == null || container == null) {
            LogUtils.e("拉取广点通原生模板广告广告被终止,当前上下文已被销毁");
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, "广点通原生模板广告当前上下文已被销毁");
            }
            return;
        }

        // platform is checked though it is never passed to the SDK. Failure uses code -1 and
        // leaves the current ad view in place.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            String errMsg = "广点通原生模板广告APP_ID/广告位ID配置错误";
            if (adListener != null) {
                adListener.onAdFailed(adInfo, -1, errMsg);
            }
            return;
        }

        // The previous ad is removed from the container and destroyed before the new request, so
        // it does not stay on screen while the next one loads.
        if (adView != null) {
            if (container != null) {
                container.removeAllViews();
            }
            adView.destroy();
        }

        // 初始化clicked的值
        clicked = false;

        if (adListener != null) {
            adListener.onAdWillLoad(adInfo);
        }

        // FULL_WIDTH and AUTO_HEIGHT let the SDK size the template. The width the view gets in the
        // container is set separately from adInfo.adSize when it is attached.
        nativeExpressAd = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adInfo.appId, adInfo.adId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // adView still points to the previous view here. It is destroyed before
                        // the empty check, so an empty result still releases the old ad.
                        if (adView != null) {
                            adView.destroy();
                        }
                        // A null or empty list is reported through onAdLoadFailed, while SDK
                        // errors go through onAdFailed in onNoAD.
                        if (list == null || list.size() == 0) {
                            if (adListener != null) {
                                adListener.onAdLoadFailed(adInfo, -1, "加载的广告为空");
                            }
                            return;
                        }
                        LogUtils.i("加载广点通原生模板广告成功, ADID:" + adInfo.adId);
                        // Load success is reported before rendering. The render outcome arrives
                        // later through onRenderSuccess or onRenderFail.
                        if (adListener != null) {
                            adListener.onAdLoadSuccess(adInfo);
                        }
                        adView = list.get(0);
                        // 视频类广告设置媒体监听
                        if (adView.getBoundData().getAdPatternType() == 2) {
                            // Every media callback is empty, so video progress and video errors
                            // produce no listener calls.
                            adView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                }
                            });
                        }
                        // render() is called before the view is attached. The container is then
                        // cleared so the new view is its only child, with width from adInfo.adSize
                        // and height wrapping the rendered content.
                        adView.render();
                        if (container != null) {
                            container.removeAllViews();
                            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(adInfo.adSize.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
                            container.addView(adView, adLayoutParams);
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.e("加载广点通原生模板广告出错, 加载下一条：" + adError.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdFailed(adInfo, adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        LogUtils.e("广点通原生模板广告渲染失败");
                        if (adListener != null) {
                            adListener.onAdRenderFailed(adInfo, -1, "广点通原生模板广告渲染失败");
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        LogUtils.i("广点通原生模板广告渲染成功");
                        if (adListener != null) {
                            adListener.onAdRenderSuccess(adInfo);
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {
                        LogUtils.i("广点通原生模板广告曝光成功，ADID: " + adInfo.adId);
                        if (adListener != null) {
                            adListener.onAdShowSuccess(adInfo);
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {
                        LogUtils.i("广点通原生模板广告广告被点击");
                        // Only the first click after loadNativeExpress passes this check. Later
                        // clicks are logged but not forwarded.
                        if (adListener != null && !clicked) {
                            LogUtils.d("广点通原生模板广告广告被点击，记录本次点击行为");
                            clicked = true;
                            adListener.onAdClicked(adInfo);
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        LogUtils.i("广点通原生模板广告广告被关闭");
                        if (adListener != null) {
                            adListener.onAdClose(adInfo);
                        }
                        // 广告关闭后移除容器中的广告视图
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });

        // The video options and play policy are set on the loader before loadAD, and their integer
        // values are handed to the SDK unchanged.
        nativeExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                // 自动播放时静音
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAd.setVideoPlayPolicy(1);
        // Requests a single ad, and onADLoaded uses only the first view of the returned list.
        nativeExpressAd.loadAD(1);
    }
}

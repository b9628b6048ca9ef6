/*
 * Loads a reward video ad through TTAdNative for the adInfo held by its RewardVideoAdBase parent
 * and lets the game's ADRewardVideoListener follow it. loadRewardVideo checks the activity and the
 * ids, resets the click flag and gets the SDK manager through AdSdkHolder. It then builds a one-ad
 * AdSlot and hands a RewardVideoLoadListener to the load call; that listener stores the loaded ad
 * here and shows it. The static accessors let the listener classes read and write the stored ad
 * and the clicked flag.
 */
package ad.adapter.pangle;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import ad.base.RewardVideoAdBase;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class TtRewardVideoAdapter extends RewardVideoAdBase {
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * True once a click has been forwarded for the current load; RewardInteractionListener checks
     * it so only the first click is passed on.
     */
    public boolean clicked = false;

    public static TTRewardVideoAd getRewardVideoAd(TtRewardVideoAdapter adapter) {
        return adapter.rewardVideoAd;
    }

    /**
     * Returns the ad it stored, so a caller can assign and use it in one expression.
     */
    public static TTRewardVideoAd setRewardVideoAd(TtRewardVideoAdapter adapter, TTRewardVideoAd ad) {
        adapter.rewardVideoAd = ad;
        return ad;
    }

    public static boolean setClicked(TtRewardVideoAdapter adapter, boolean clicked) {
        adapter.clicked = clicked;
        return clicked;
    }

    public static boolean isClicked(TtRewardVideoAdapter adapter) {
        return adapter.clicked;
    }

    @Override
    public void startPreLoad(@NonNull PreLoadADListener listener) {
    }

    @Override
    public void loadRewardVideo(@NonNull ADRewardVideoListener listener) {
        LogUtils.i("加载穿山甲激励视频, ADID:" + adInfo.adId);
        Activity activity = getActivity();
        // Without a live activity nothing is requested, and the game gets onAdFailed with code -1.
        if (activity == null) {
            LogUtils.e("拉取穿山甲激励视频被终止,当前上下文已被销毁");
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲激励视频上下文已被销毁");
            }
            return;
        }
        // appId, adId and platform must all be non-empty; TextUtils.isEmpty treats null and empty
        // alike, so either one fails the load with -1 before the SDK is touched.
        if (TextUtils.isEmpty(adInfo.appId) || TextUtils.isEmpty(adInfo.adId) || TextUtils.isEmpty(adInfo.platform)) {
            if (listener != null) {
                listener.onAdFailed(adInfo, -1, "穿山甲激励视频APP_ID/广告位ID配置错误");
            }
            return;
        }
        // Cleared before each request so a click on the new ad is forwarded even if the previous
        // ad was clicked.
        clicked = false;
        try {
            // Initializes the SDK on the first load; a failure here, while building the slot or
            // when starting the load, is caught below and reported as -2 with the exception's
            // message.
            TTAdManager ttAdManager = AdSdkHolder.getAdManager(activity, adInfo.appId);
            adNative = ttAdManager.createAdNative(activity);
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
            // One ad is requested with deep links allowed, express size 500 by 500, image size
            // 1080 by 1920 and orientation 1.
            AdSlot adSlot = adSlotBuilder.setCodeId(adInfo.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .build();
            if (listener != null) {
                // onAdWillLoad fires only after every check passes and just before the request, so
                // the game never sees it for a load rejected above.
                listener.onAdWillLoad(adInfo);
            }
            adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, listener, activity));
        } catch (Exception e) {
            LogUtils.e("穿山甲激励视频初始化失败: " + e.getLocalizedMessage());
            if (listener != null) {
                listener.onAdFailed(adInfo, -2, e.getLocalizedMessage());
            }
        }
    }
}

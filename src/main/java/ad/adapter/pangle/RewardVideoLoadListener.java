/*
 * Receives the result of a reward video load request and, on success, shows the ad at once.
 * TtRewardVideoAdapter passes one instance to loadRewardVideoAd. Its fields hold the adapter, the
 * game's ADRewardVideoListener and the activity, and the other reward listeners read them back. On
 * failure it passes the SDK's own code and message to the game.
 */
package ad.adapter.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;
import com.synono.game.sdk.base.utils.LogUtils;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final ADRewardVideoListener listener;
    public final Activity activity;
    public final TtRewardVideoAdapter adapter;

    public RewardVideoLoadListener(TtRewardVideoAdapter adapter, ADRewardVideoListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.e("加载穿山甲激励视频出错, 加载下一条：code:" + code + ", msg:" + message);
        if (listener != null) {
            listener.onAdFailed(adapter.adInfo, code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        LogUtils.i("加载穿山甲激励视频成功, ADID:" + adapter.adInfo.adId);
        if (listener != null) {
            // The game hears of the load success before the ad is stored and shown in the activity
            // captured at load time.
            listener.onAdLoadSuccess(adapter.adInfo);
        }
        // The ad is stored on the adapter first, and each later step reads it back through
        // getRewardVideoAd, so the adapter always holds the ad being shown.
        TtRewardVideoAdapter.setRewardVideoAd(adapter, ttRewardVideoAd);

        // The interaction listener is registered before showRewardVideoAd so it is in place when
        // the ad appears.
        TtRewardVideoAdapter.getRewardVideoAd(adapter).setRewardAdInteractionListener(new RewardInteractionListener(this));
        // interaction type 4: the ad leads to an app download
        if (TtRewardVideoAdapter.getRewardVideoAd(adapter).getInteractionType() == 4) {
            TtRewardVideoAdapter.getRewardVideoAd(adapter).setDownloadListener(new RewardDownloadListener(this));
        }
        TtRewardVideoAdapter.getRewardVideoAd(adapter).showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached() {

    }
}

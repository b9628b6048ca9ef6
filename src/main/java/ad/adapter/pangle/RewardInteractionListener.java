/*
 * Translates the playback callbacks of a shown TTRewardVideoAd into calls on the game's
 * ADRewardVideoListener, each tagged with the adapter's adInfo. RewardVideoLoadListener creates it
 * after a successful load and registers it before showing the ad. Every forward is skipped when
 * the game listener is null. Clicks pass through the adapter's clicked flag, which the adapter
 * clears at the start of each load.
 */
package ad.adapter.pangle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.synono.game.sdk.base.utils.LogUtils;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener loadListener;

    public RewardInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        LogUtils.i("穿山甲激励视频播放成功");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlaySuccess(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtils.i("穿山甲激励视频被点击");
        // Only the first click after a load reaches the game: the flag is set before the game is
        // told, so later clicks find it true and are only logged. With a null game listener the
        // flag is never set.
        if (loadListener.listener != null && !TtRewardVideoAdapter.isClicked(loadListener.adapter)) {
            LogUtils.d("穿山甲激励视频被点击，记录本次点击行为");
            TtRewardVideoAdapter.setClicked(loadListener.adapter, true);
            loadListener.listener.onAdClicked(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onAdClose() {
        LogUtils.i("穿山甲激励视频点击关闭");
        if (loadListener.listener != null) {
            loadListener.listener.onAdClose(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtils.i("穿山甲激励视频播放完成");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlayComplete(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onVideoError() {
        LogUtils.i("穿山甲激励视频播放出错");
        if (loadListener.listener != null) {
            // The SDK's error callback carries no code or message, so this adapter supplies -1 and
            // a fixed message.
            loadListener.listener.onAdPlayFail(loadListener.adapter.adInfo, -1, "穿山甲激励视频播放出错");
        }
    }

    /**
     * Forwards only adInfo to the game listener, and only when the SDK verified the reward.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        LogUtils.i("穿山甲激励视频发放激励");
        if (rewardVerify && loadListener.listener != null) {
            loadListener.listener.onAdRewardVerify(loadListener.adapter.adInfo);
        }
    }

    @Override
    public void onSkippedVideo() {
        LogUtils.i("穿山甲激励视频播放中途退出");
        if (loadListener.listener != null) {
            loadListener.listener.onAdPlaySkip(loadListener.adapter.adInfo);
        }
    }
}

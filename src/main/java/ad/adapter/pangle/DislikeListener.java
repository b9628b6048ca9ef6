/*
 * Removes the native ad from view when the user picks a dislike reason, by clearing the container
 * of the NativeLoadListener that registered it; cancelling or refusing changes nothing.
 */
package ad.adapter.pangle;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * 穿山甲广告不喜欢回调
 */
public class DislikeListener implements TTAdDislike.DislikeInteractionCallback {

    public final NativeLoadListener loadListener;

    public DislikeListener(NativeLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onSelected(int i, String s) {
        if (loadListener.group != null) {
            loadListener.group.removeAllViews();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRefuse() {
    }
}

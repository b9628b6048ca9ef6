/* Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): holder of the "dislike" callback type. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

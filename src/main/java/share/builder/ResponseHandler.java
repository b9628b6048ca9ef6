/*
 * Callback base for request outcomes where only onError must be implemented; every other hook does
 * nothing by default, so a subclass overrides just the events it handles.
 */
package share.builder;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public abstract class ResponseHandler {

    public abstract void onError(@NonNull int errcode, @NonNull String errMsg);

    public void onUserInfo(@NonNull UserInfo userInfo) {
    }

    public void onWeChatResponse(WXLaunchMiniProgram.Resp resp) {
    }

    public void onSuccess(@NonNull String url, @NonNull String errMsg) {
    }

    public void onComplete() {
    }

    public void onFailure(@NonNull String errcode, @NonNull String errMsg) {
    }

    public void onFinish() {

    }

    public void onCancel() {

    }

    /**
     * Final and empty, so subclasses cannot receive progress through this hook.
     */
    public final void onProgress(int progress, int status) {

    }
}

/*
 * Runs a runtime permission request from a retained Fragment and reports the outcome to a
 * PermissionUtils.PermissionCallback. A caller sets the callback first, then calls startRequest
 * with the host activity and the permission names. The result arrives in
 * onRequestPermissionsResult, which checks each requested permission again through
 * PermissionUtils.getDeniedPermissions and calls notifyFailure with the denied ones or
 * notifySuccess when none are denied. The activity and callback live in fields until onDestroy
 * clears them.
 */
package com.synono.game.sdk.base.check;

import com.synono.game.sdk.base.utils.PermissionUtils;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.List;

public class PermissionFragment extends Fragment {
    public PermissionUtils.PermissionCallback callback;
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 横竖屏切换时，Activity会被销毁，不会销毁Fragment。
        setRetainInstance(true);
    }

    /**
     * 设置回调
     */
    public void setCallback(PermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startRequest(Activity activity, String[] permissions) {
        // The activity must be stored before the request, because the result handler checks grants
        // against it.
        this.activity = activity;
        //请求权限
        requestPermissions(permissions, 66);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying request code 66, the code passed in startRequest, are handled; any
        // other code is ignored.
        if (requestCode == 66) {
            //检查权限执行结果
            List<String> deniedList = PermissionUtils.getDeniedPermissions(activity, permissions);
            // Grant state is read from the activity again rather than from grantResults, so a
            // single permission still denied, even among several granted, routes the whole request
            // to failure.
            if (deniedList.size() > 0) {
                notifyFailure(deniedList.toArray(new String[0]));

            } else {
                notifySuccess();
            }
        }

    }

    /**
     * 权限请求成功
     */
    public final void notifySuccess() {
        // With no callback set, the outcome is dropped silently.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 权限拒绝
     *
     * @param permissions 权限信息
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void notifyFailure(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale(permissions[i]);
        }

        if (callback != null) {
            callback.onFailure(permissions);
        }
    }

    @Override
    public void onDestroy() {
        // Both references are released here so that the retained fragment does not keep the
        // activity or callback alive after destruction.
        activity = null;
        callback = null;
        super.onDestroy();
    }
}

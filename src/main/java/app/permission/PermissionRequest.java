/*
 * Requests runtime permissions through a headless PermissionFragment attached to the activity
 * under the tag PermissionHelper. Build it with an activity, set the list with permissions, then
 * call request. Pre-6.0 devices and fully granted lists get onSuccess at once; otherwise the
 * denied subset goes to the fragment, which holds the callback.
 */
package app.permission;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.synono.game.sdk.base.check.PermissionFragment;
import com.synono.game.sdk.base.utils.PermissionUtils;

import java.util.List;

public class PermissionRequest {
    public Activity activity;
    public String[] requestedPermissions;
    public PermissionFragment fragment;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        fragment = getOrCreateFragment(activity);
    }

    /**
     * 获取fragment，如果没有就创建
     */
    public static PermissionFragment getOrCreateFragment(Activity activity) {
        PermissionFragment fragment = findFragment(activity);
        boolean isNewInstance = fragment == null;
        //不存在权限Fragment
        if (isNewInstance) {
            fragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            //Fragment的添加
            fragmentManager
                    .beginTransaction()
                    .add(fragment, "PermissionHelper")
                    .commitAllowingStateLoss();
            // Runs the add now, so the fragment is attached and findFragment sees it before this
            // returns.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public static PermissionFragment findFragment(Activity activity) {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("PermissionHelper");
    }

    public PermissionRequest permissions(String... permissions) {
        this.requestedPermissions = permissions;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void request(PermissionUtils.PermissionCallback callback) {
        // The callback is stored first so the fragment can report results from startRequest.
        fragment.setCallback(callback);

        if (!PermissionUtils.isMarshmallow()) {
            //6.0以下版本 直接运行权限方法
            callback.onSuccess();
            return;
        }
        //6.0以上 运行时权限申请
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity, requestedPermissions);
        if (deniedPermissions.size() > 0) {
            //权限申请
            fragment.startRequest(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]));
        } else {
            // 权限已经全部授予
            callback.onSuccess();
        }
    }

}

/*
 * Gathers runtime permission helpers for the SDK: requests through PermissionGen with a request
 * code, a request through PermissionRequest with a listener, a shortcut to the app's settings
 * page, and a check that lists which permissions are still denied. Every request path acts only on
 * API 23 and later. Below that, the request-code overloads do nothing and the listener overload
 * reports success at once. Whether the listener-based request succeeds or fails, a granted
 * phone-state permission can trigger a single IMEI update through JYBI, guarded by
 * shared-preference flags.
 */
package com.synono.game.sdk.base.utils;

import app.permission.PermissionChecker;
import app.permission.PermissionRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.synono.game.sdk.bi.JYBI;
import com.synono.game.sdk.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 描述 :权限检查<br>
 */
public class PermissionUtils {
    /**
     * The default list for the overloads that take no explicit permissions. INTERNET,
     * ACCESS_WIFI_STATE and ACCESS_NETWORK_STATE are normal permissions, so only the other entries
     * can prompt the user.
     */
    public static final String[] PermissionGroup = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Below API 23 this does nothing, so no result is ever produced for requestCode.
     */
    public static void requsetPermission(Activity mActivity, int requestCode, String[] permissionModes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.with(mActivity)
                    .addRequestCode(requestCode)
                    .permissions(permissionModes)
                    .request();
        }
    }

    /**
     * Same as the overload above, with PermissionGroup as the list.
     */
    public static void requsetPermission(Activity mActivity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.with(mActivity)
                    .addRequestCode(requestCode)
                    .permissions(PermissionGroup)
                    .request();
        }
    }

    /**
     * On API 23 and later the listener gets its result through the PermissionCallback below.
     * Earlier versions grant permissions at install time, so success is reported right away.
     */
    public static void requsetPermission(final Activity mActivity, final PermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest request = new PermissionRequest(mActivity);
            request.permissions(PermissionGroup)
                    .request(new PermissionCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("获取权限->授权成功");
                            // The IMEI step depends only on READ_PHONE_STATE and not on the whole
                            // group, which is why the same block also runs in onFailure.
                            if (PermissionChecker.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
                                LogUtils.d("获取权限->授权获取IMEI成功");
                                Map<String, String> appInfo = JYBI.appInfo;
                                if (appInfo != null) {
                                    String imei = appInfo.get("imei");
                                    // The update runs only when the cached app info has no IMEI
                                    // yet.
                                    if (TextUtils.isEmpty(imei)) {
                                        // The open flag defaults to true and is set to false
                                        // before the update starts, so the update is tried at most
                                        // once while that preference stays false.
                                        // active_update_imei records that the update was
                                        // requested.
                                        if (SPUtils.getInstance(mActivity).getBoolean("active_update_imei_open", true)) {
                                            SPUtils.getInstance(mActivity).putBoolean("active_update_imei_open", false);
                                            SPUtils.getInstance(mActivity).putBoolean("active_update_imei", true);
                                            // The application context is passed so that the update
                                            // does not hold on to the activity.
                                            JYBI.updateActiveIMEI(mActivity.getApplicationContext());
                                        }
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFailure(String[] permissions) {
                            LogUtils.e("获取权限->授权失败: \n");
                            // Each refused permission is logged at error level, which LogUtils
                            // writes even when debug output is off.
                            for (int i = 0, length = permissions.length; i < length; i++) {
                                LogUtils.e("---" + permissions[i]);
                            }
                            // Phone state may be granted even though some other permission in the
                            // group was refused, so the same single IMEI update is tried here.
                            if (PermissionChecker.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
                                LogUtils.d("获取权限->授权获取IMEI成功");
                                Map<String, String> appInfo = JYBI.appInfo;
                                if (appInfo != null) {
                                    String imei = appInfo.get("imei");
                                    if (TextUtils.isEmpty(imei)) {
                                        if (SPUtils.getInstance(mActivity).getBoolean("active_update_imei_open", true)) {
                                            SPUtils.getInstance(mActivity).putBoolean("active_update_imei_open", false);
                                            SPUtils.getInstance(mActivity).putBoolean("active_update_imei", true);
                                            JYBI.updateActiveIMEI(mActivity.getApplicationContext());
                                        }
                                    }
                                }
                            }

                            if (listener != null) {
                                listener.onFailure(permissions);
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * 跳转应用系统设置页面
     */
    public static void goToSetting(Context context) {
        // The package: URI built from this app's package name opens this app's page in the system
        // settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Runtime permission requests exist only from API 23 onward.
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    /**
     *权限申请结果
     */
    public interface PermissionCallback {
        /**
         * PermissionFragment calls onFailure with only the permissions that are still denied after
         * the request.
         */
        void onSuccess();

        void onFailure(String[] permissions);
    }

    /**
     * 遍历查询权限 未授予的权限存入List返回PackageManager.PERMISSION_DENIED
     */
    public static List<String> getDeniedPermissions(Context activity, String... permissions) {
        // The check uses this process's pid and uid, so it reflects this app's own grants. No
        // arguments, or every permission granted, both give an empty list.
        List<String> deniedList = new ArrayList<>();
        if (permissions.length == 0) return deniedList;
        for (String permission : permissions) {
            //没有改权限
            if (activity.checkPermission(permission,android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }
}

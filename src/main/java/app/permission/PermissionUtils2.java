package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    /**
     *权限申请结果
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFailure(String[] permissions2);
    }

    /**
     * 遍历查询权限 未授予的权限存入List返回PackageManager.PERMISSION_DENIED
     */
    public static List<String> getDeniedPermissions(Context activity, String... permissions) {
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

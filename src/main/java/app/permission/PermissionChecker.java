/*
 * Reports whether every listed runtime permission is granted, returning false at the first denial.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 检查权限是否存在的类
 */
public class PermissionChecker {

    private static final String TAG = PermissionChecker.class.getCanonicalName();

    /**
     * 是否拥有指定运行时权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the check always passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty list passes.
        for (String permission : permissions) {
            boolean hasPermission = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }

}

/* Stand-in for PermissionGen (kr.co.namee.permissiongen): asks Android for runtime permissions with a request code. */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.os.Build;

public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String[] permissions) {
        this.permissions = permissions != null ? permissions.clone() : new String[0];
        return this;
    }

    /**
     * On API 23+ asks through activity.requestPermissions; the answer arrives in the activity's
     * onRequestPermissionsResult with the request code. Earlier versions grant at install, so
     * nothing is asked. An empty list asks nothing.
     */
    public void request() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.length > 0) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}

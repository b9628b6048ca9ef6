/*
 * Acts as the app's Application class on the Tinker loader, passing the delegate and loader
 * classes as string names, which the compiler does not check. It keeps OAID results in static
 * fields, so any code can read them through the static getters without an Application reference.
 * Android calls attachBaseContext before onCreate, so JLibrary.InitEntry runs before the OAID
 * request and the JYSDK init.
 */
package com.synono.game.sdk;

import app.oaid.OaidHelper;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.JLibrary;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class JYApplication extends TinkerApplication {

    /**
     * Null until the callback below has stored a value.
     */
    public static String oaid;
    public static int errorCode;
    /**
     * Starts true and changes only through the setters.
     */
    public static boolean isSupportOaid = true;
    public OaidHelper.OaidCallback appIdsUpdater = new OaidHelper.OaidCallback() {
        @Override
        public void onOaidReceived(@NonNull String oaid) {
            JYApplication.oaid = oaid;
        }
    };

    public JYApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.synono.game.sdk.JYApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The OAID request starts before JYSDK init, so callers must allow getOaid to return null
        // until appIdsUpdater has run.
        new OaidHelper(appIdsUpdater).initOaid(this);
        JYSDK.getInstance().init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        JLibrary.InitEntry(base);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        registerActivityLifecycleCallbacks(callback);
    }

    public static String getOaid() {
        return oaid;
    }

    public static String getErrorCode() {
        // Gives "0" when no error code was ever set.
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid){
        JYApplication.isSupportOaid = isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid, int errorCode){
        JYApplication.isSupportOaid = isSupportOaid;
        JYApplication.errorCode = errorCode;
    }
}

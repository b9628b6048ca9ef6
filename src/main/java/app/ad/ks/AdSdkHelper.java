/*
 * Initializes the ad SDK lazily and hands out its load manager. The first getLoadManager call
 * builds the config and runs init. Later calls skip init and return the SDK-wide manager, so the
 * appId passed on later calls is ignored.
 */
package app.ad.ks;

import android.content.Context;

import com.synono.game.sdk.base.utils.AppUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.SdkConfig;

public class AdSdkHelper {

    /**
     * Set only after initSdk returns. It is process-wide and shared by both loaders, since each of
     * them goes through getLoadManager.
     */
    public static boolean initialized;

    public static KsLoadManager getLoadManager(Context context, String appId) {
        if (AdSdkHelper.initialized == false) {
            initSdk(context, appId);
            AdSdkHelper.initialized = true;
        }
        return KsAdSDK.getLoadManager();
    }

    public static void initSdk(Context context, String appId) {
        SdkConfig kitInitConfig = new SdkConfig.Builder()
                .appId(appId)
                .appName(AppUtils.getApplicationName(context))
                .showNotification(true) // 是否展示下载通知栏
                .debug(true) // 是否开启调试模式
                .build();

        KsAdSDK.init(context, kitInitConfig);
    }
}

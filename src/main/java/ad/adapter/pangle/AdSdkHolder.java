/*
 * Initializes TTAdSdk on first use and hands its TTAdManager to the ad adapters. getAdManager
 * checks the static flag initialized once outside and once inside a lock on the class. While the
 * flag is false it runs init, which passes TTAdSdk a TTAdConfig built from the app id and the
 * application's display name. It then returns the SDK's manager on every call.
 */
package ad.adapter.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.synono.game.sdk.base.utils.AppUtils;
import app.sdk.core.SdkConfig;

public class AdSdkHolder {

    /**
     * Set to true only after init returns; if init throws, it stays false and the next
     * getAdManager call tries again.
     */
    public static boolean initialized = false;

    /**
     * The context and appId are used only by the call that performs initialization; later calls
     * ignore them and return the same SDK manager, so a different appId passed afterwards has no
     * effect.
     */
    public static TTAdManager getAdManager(Context context, String appId) {
        if (!initialized) {
            synchronized (AdSdkHolder.class) {
                if (!initialized) {
                    init(context, appId);
                    initialized = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * Calls TTAdSdk.init with no flag check; getAdManager is the path that guards it and records
     * the result.
     */
    public static void init(Context context, String appId) {
        TTAdSdk.init(context, buildConfig(context, appId));
    }

    /**
     * Debug logging follows SdkConfig.DEBUG.
     */
    public static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)    //穿山甲APPID
                .appName(AppUtils.getApplicationName(context))   //实际游戏名称
                .useTextureView(true)   //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .titleBarTheme(1)   //落地页主题
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)  //是否在锁屏场景支持展示广告落地页
                .debug(SdkConfig.DEBUG)  //调试模式，可以通过日志排查问题
                .directDownloadNetworkType(4, 5)  //允许直接下载的网络状态集合
                .supportMultiProcess(true)  //支持多进程
                .needClearTaskReset()   //控制清理task栈后，距离应用最近的页面是否被finish掉
                .build();
    }
}

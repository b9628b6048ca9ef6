/*
 * Serves as the game's single entry object, made on first getInstance call. init reads the
 * manifest meta-data, starts stats, upgrade, hotfix and crash reporting, and then asks the server
 * for the ad config. The login methods run a sign-in and turn the returned profile into a Bundle
 * through onUserInfo. The ad, event and log methods pass their arguments straight to AdManager's
 * loaders or JYBI. openWeb shows a page in a full-screen dialog and reports its closing.
 */
package com.synono.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.core.AdManager;
import ad.core.ConfigManager;
import app.net.HttpClient;
import app.stats.TimeTracker;
import app.upgrade.HotfixInit;
import app.upgrade.UpgradeManager;

import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.SPUtils;
import com.synono.game.sdk.bi.JYBI;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.WebViewListener;
import com.tencent.bugly.Bugly;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import share.builder.UserInfo;
import signin.SignInService;

/**
 * 描述 :SDK 入口<br>
 * The game's calls arrive here; ads run through AdManager's loaders, logs through JYBI.
 */
public class JYSDK {

    /**
     * Lazily created by getInstance; the synchronized method keeps two threads that both see null
     * from each making their own instance.
     */
    public static JYSDK instance;
    /**
     * Set only by init, to "" when the meta-data key is missing; requestAdConfig sends it, so it
     * is still null if that runs before init.
     */
    public String pid;

    public static synchronized JYSDK getInstance() {
        if (instance == null) {
            instance = new JYSDK();
        }
        return instance;
    }

    /**
     * The SDK's pid and Bugly's app id come from the manifest's meta-data JY_SDK_PID and
     * BUGLY_APPID. The upgrade and hotfix setup runs before Bugly starts, as Beta requires.
     */
    public void init(Application application) {
        AppUtils.init(application);
        Bundle metaData;
        // Both a NameNotFoundException and an application with no meta-data end up as an empty
        // Bundle, so the getString defaults below give "" instead of failing on null.
        try {
            metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        pid = metaData.getString("JY_SDK_PID", "");
        // Needs pid read first; getUUID also writes the id to shared preferences on a first
        // launch.
        JYBI.init(application, pid, getUUID(application));
        TimeTracker.init(application);
        UpgradeManager.initUpgrade(application);
        HotfixInit.setupHotfix();
        Bugly.init(application, metaData.getString("BUGLY_APPID", ""), false);
        // Runs last and returns at once; the config arrives later through the callback, so ads
        // requested right after init may still see the old or no config.
        requestAdConfig();
    }

    /**
     * The server answers {"code":0,"data":{...}}; data becomes the config that AdConfigReader
     * reads.
     */
    public void requestAdConfig() {
        ConfigManager.getInstance().requestAdConfigList(pid, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String respBody) {
                try {
                    JSONObject result = new JSONObject(respBody);
                    JSONObject data = result.optJSONObject("data");
                    // optInt defaults to -1, so a body without code fails, and so does {"code":0}
                    // without a data object; both only log.
                    if (result.optInt("code", -1) != 0 || data == null) {
                        LogUtils.e("广告配置获取失败: " + respBody);
                        return;
                    }
                    // Only a successful, parsed response replaces the config; every failure path
                    // leaves what ConfigManager already held.
                    ConfigManager.init(new ConfigManager.ConfigValueBuilder().setConfigJson(data.toString()).build());
                    LogUtils.d("广告配置: " + data);
                } catch (JSONException e) {
                    LogUtils.e("广告配置解析失败: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String message, IOException e) {
                LogUtils.e("广告配置获取失败: " + message);
            }

            @Override
            public void onMessage(String title, String hintMsg) {
                LogUtils.e("广告配置获取失败: " + hintMsg);
            }
        });
    }

    public void checkAppUpgrade(int iconId, Activity activity) {
        UpgradeManager.checkUpgrade(iconId, activity);
    }

    /**
     * Made once for this install and kept, so every call gives the same id.
     */
    public String getUUID(Context context) {
        SPUtils sp = SPUtils.getInstance(context);
        String uuid = sp.getString("jy_sdk_uuid", "");
        // An empty stored value means first use; the new random UUID is saved so later calls and
        // later launches return the same string.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.putString("jy_sdk_uuid", uuid);
        }
        return uuid;
    }

    /**
     * Starts the app again from its launcher activity and ends the current one.
     */
    public void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task, removing the
            // old task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs even when the package has no launch intent, so the current activity closes in both
        // cases.
        activity.finish();
    }

    public void loginWX(Activity activity, final LoginListener listener) {
        SignInService.signIn("wechat", new SignInService.Callback() {
            @Override
            public void onSignedIn(String openId, String profile) {
                try {
                    // The WeChat profile string goes to parseWeChat as is; a JSONException becomes
                    // code -1, while a null result is turned into -2 by onUserInfo.
                    onUserInfo(new UserInfo().parseWeChat(profile), listener);
                } catch (JSONException e) {
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onRefused(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public void loginQQ(Activity activity, final LoginListener listener) {
        SignInService.signIn("qq", new SignInService.Callback() {
            @Override
            public void onSignedIn(String openId, String profile) {
                try {
                    // Unlike WeChat, the QQ profile is first parsed into a JSONObject here, and
                    // the openId from the sign-in is passed alongside it.
                    onUserInfo(new UserInfo().parseQq(new JSONObject(profile), openId), listener);
                } catch (JSONException e) {
                    listener.onFailure(-1, e.getMessage());
                }
            }

            @Override
            public void onRefused(int code, String msg) {
                // Refusals pass the sign-in service's own code and message through; listener must
                // be non-null on every path.
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * A profile that the parse rejected (null) is a failure.
     */
    public void onUserInfo(UserInfo userInfo, LoginListener listener) {
        if (userInfo == null) {
            listener.onFailure(-2, "登录信息无效");
            return;
        }
        // Fields that UserInfo leaves null are stored as null strings under these keys rather than
        // being left out.
        Bundle bundle = new Bundle();
        bundle.putString("unionId", userInfo.unionId);
        bundle.putString("openId", userInfo.openId);
        bundle.putString("nickname", userInfo.nickname);
        bundle.putString("headImageUrl", userInfo.headImageUrl);
        bundle.putString("sex", userInfo.sex);
        bundle.putString("country", userInfo.country);
        bundle.putString("province", userInfo.province);
        bundle.putString("city", userInfo.city);
        listener.onSuccess(bundle);
    }

    public void showRewardVideo(Activity activity, String posId, RewardVideoListener listener) {
        // showRewardVideo and preLoadRewardVideo share the same loader, so a preload for a posId
        // can serve a later show.
        AdManager.getInstance().getRewardVideoLoader().loadRewardVideo(activity, posId, listener);
    }

    public void preLoadRewardVideo(Activity activity, String posId, PreLoadADListener listener) {
        AdManager.getInstance().getRewardVideoLoader().preloadRewardVideo(activity, posId, listener);
    }

    public void showBanner(Activity activity, ViewGroup container, String posId, BannerListener listener) {
        AdManager.getInstance().getBannerManager().loadBannerInContainer(activity, container, posId, listener);
    }

    public void hideBanner(String posId) {
        // Releases the banner by posId alone; no activity or container is needed.
        AdManager.getInstance().getBannerManager().release(posId);
    }

    public void showFullScreenVideo(Activity activity, String posId, FullScreenVideoListener listener) {
        AdManager.getInstance().getFullScreenVideoLoader().load(activity, posId, listener);
    }

    public void showInteractionExpress(Activity activity, String posId, InteractionExpressListener listener) {
        AdManager.getInstance().getInterstitialLoader().load(activity, posId, listener);
    }

    public void sendEvent(String name) {
        // The one-argument form sends null params, the same as calling the two-argument form with
        // null.
        JYBI.sendEvent(name, null);
    }

    public void sendEvent(String name, HashMap<String, Object> params) {
        JYBI.sendEvent(name, params);
    }

    public void sendLoadingLog(String value) {
        JYBI.sendLoadingLog(value);
    }

    public void sendGameLoginLog() {
        JYBI.sendGameLoginLog();
    }

    /**
     * Shows the page full screen over the game; closing it (back) tells the listener.
     */
    public void openWeb(Activity activity, String url, final WebViewListener listener) {
        WebView webView = new WebView(activity);
        // JavaScript is enabled for the loaded page; a plain WebViewClient keeps link navigation
        // inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // The full-screen, no-title theme lets the dialog cover the game entirely.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        // onDismiss fires for any dismissal, back key included, so onClose is called once each
        // time the dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onClose();
            }
        });
        // Shown only after the dismiss listener is set, so no close can be missed.
        dialog.show();
    }
}

package com.synono.game.sdk.bi;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.net.HttpClient;

import com.synono.game.sdk.JYApplication;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述 :BI 日志上报<br>
 * Every log is a GET to the SDK's server with the log's own values and appInfo.
 */
public class JYBI {

    /**
     * The SDK's server; the system property jysdk.server points it elsewhere, such as a server on
     * this machine.
     */
    public static String host() {
        return System.getProperty("jysdk.server", "https://sdk.gamead.example");
    }

    /**
     * What the app and the device report with each request. Null until init.
     */
    public static Map<String, String> appInfo;

    public static void init(Context context, String pid, String uuid) {
        Map<String, String> info = new HashMap<>();
        info.put("pid", pid);
        info.put("package", context.getPackageName());
        info.put("version", AppUtils.getVersionName(context));
        info.put("model", Build.MODEL);
        info.put("os", String.valueOf(Build.VERSION.SDK_INT));
        info.put("uuid", uuid);
        info.put("imei", getImei(context));
        appInfo = info;
    }

    /**
     * Empty while READ_PHONE_STATE is not granted.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static void send(final String type, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (appInfo != null) {
            map.putAll(appInfo);
        }
        map.putAll(params);
        // The OAID arrives after start-up, so it is read at each send.
        map.put("oaid", JYApplication.getOaid() == null ? "" : JYApplication.getOaid());
        map.put("t", String.valueOf(TimeUtils.getTimeStamp()));
        HttpClient.get(host() + "/api/v1/android/log/" + type, map, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String respBody) {
                LogUtils.d("BI " + type + " sent: " + respBody);
            }

            @Override
            public void onFailure(String message, IOException e) {
                LogUtils.e("BI " + type + " failed: " + message);
            }

            @Override
            public void onMessage(String title, String hintMsg) {
                LogUtils.e("BI " + type + ": " + hintMsg);
            }
        });
    }

    public static void sendEvent(String name, Map<String, Object> params) {
        Map<String, String> map = new HashMap<>();
        map.put("event", name);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        send("event", map);
    }

    public static void sendLoadingLog(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("value", value);
        send("loading", map);
    }

    public static void sendGameLoginLog() {
        send("game_login", new HashMap<String, String>());
    }

    /**
     * action is the event code that the ad loader gives for the callback.
     */
    public static void sendADLog(String sceneId, String appId, String adId, int adStyle, String platform, int action) {
        Map<String, String> map = new HashMap<>();
        map.put("scene_id", String.valueOf(sceneId));
        map.put("ad_appid", String.valueOf(appId));
        map.put("ad_id", String.valueOf(adId));
        map.put("ad_style", String.valueOf(adStyle));
        map.put("platform", String.valueOf(platform));
        map.put("action", String.valueOf(action));
        send("ad", map);
    }

    /**
     * seconds: time in the foreground since the last resume or settlement.
     */
    public static void sendOnlineLog(long seconds) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(seconds));
        send("online", map);
    }

    public static void sendShowLog() {
        send("show", new HashMap<String, String>());
    }

    /**
     * Reads the IMEI now that READ_PHONE_STATE is granted, keeps it in appInfo and reports it.
     */
    public static void updateActiveIMEI(Context context) {
        String imei = getImei(context);
        if (appInfo != null) {
            appInfo.put("imei", imei);
        }
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        send("active", map);
    }
}

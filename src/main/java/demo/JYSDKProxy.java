/*
 * Forwards calls from the game's JavaScript layer to the JYSDK singleton and reports some results
 * back to the script. Each public static method takes plain string arguments and calls
 * JYSDK.getInstance(), passing JSBridge.mMainActivity as the host activity, which is read at the
 * moment each call runs. Replies go through ExportJavaFunction.CallBackToJS, keyed by this class
 * and the method name. login replies right away; wxBind, qqBind, showVideo and openWeb reply later
 * from SDK listener callbacks. The banner, full-screen and interaction ad methods only log their
 * listener events and send nothing back to the script.
 */
package demo;

import ad.core.config.AdInfo;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.PreLoadADListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.listener.LoginListener;
import com.synono.game.sdk.listener.WebViewListener;
import com.tcxxc.mi.R;

import java.util.HashMap;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class JYSDKProxy {
    /**
     * Log tag shared by every method and anonymous listener in this class.
     */
    private static String TAG = "JYSDKProxy";

    /**
     * The order is upgrade check, then the reward-video preload for the "main" slot, then the UUID
     * lookup, so the preload is started before the script gets its login reply.
     */
    public static void login(){
        Log.d(TAG,"JYSDKProxy========checkAppUpgrade");
        JYSDK.getInstance().checkAppUpgrade(R.mipmap.ic_launcher, JSBridge.mMainActivity);
        Log.d(TAG,"JYSDKProxy========preLoadRewardVideo");
        preLoadRewardVideo();
        String UUID = JYSDK.getInstance().getUUID(JSBridge.mMainActivity);
        Log.d(TAG,"JYSDKProxy========login UUID:"+ UUID);
        // The "login" callback receives the raw UUID string, not a JSON object as the bind methods
        // send.
        ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "login",UUID);
    }

    /**
     * Only logs; it makes no SDK call and sends no callback to the script.
     */
    public static void checkHotFix(){
        Log.d(TAG,"JYSDKProxy========checkHotFix");
    }
    public static void reStartGame(String val){
        Log.d(TAG,"JYSDKProxy========reStartGame");
        // Only the activity is handed to restartApp.
        JYSDK.getInstance().restartApp(JSBridge.mMainActivity);
    }
    /**
     * The script gets exactly one "wxBind" reply per listener callback: either the login Bundle as
     * a JSON object, or a JSON object holding msg and code.
     */
    public static void wxBind(){
        Log.d(TAG,"JYSDKProxy========wxBind");
        JYSDK.getInstance().loginWX(JSBridge.mMainActivity, new LoginListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.d(TAG,"登陆返回数据："+bundle.toString());
                JSONObject jsonObject = new JSONObject();
                // Each Bundle entry is copied into the JSON under its own key. JSONObject.put
                // throws when a value is a non-finite number, for example a Double NaN. In that
                // case the partly built object is thrown away and replaced by
                // {"msg":"登录错误","code":-1}.
                for(String Key : bundle.keySet()){
                    try {
                        jsonObject.put(Key,bundle.get(Key));
                    } catch (JSONException e) {
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg","登录错误");
                            jsonObject.put("code",-1);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "wxBind",jsonObject.toString());
                        // The return stops the loop, so the success reply below is not sent as a
                        // second callback after the error reply.
                        return;
                    }
                }
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "wxBind",jsonObject.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG,"登陆失败返回数据：code："+code + "msg:"+msg);
                // The SDK's own code and message are passed through. If msg is null,
                // JSONObject.put drops that key, so the script would see only code.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("msg",msg);
                    jsonObject.put("code",code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "wxBind",jsonObject.toString());
            }
        });
    }
    public static void qqBind(){
        Log.d(TAG,"JYSDKProxy========qqBind");
        // Same flow as wxBind but with loginQQ; every reply uses the callback name "qqBind".
        JYSDK.getInstance().loginQQ(JSBridge.mMainActivity, new LoginListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.d(TAG,"登陆返回数据："+bundle.toString());
                JSONObject jsonObject = new JSONObject();
                for(String Key : bundle.keySet()){
                    try {
                        jsonObject.put(Key,bundle.get(Key));
                    } catch (JSONException e) {
                        // As in wxBind, a failed put replaces everything copied so far with the
                        // fixed error object, code -1.
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("msg","登录错误");
                            jsonObject.put("code",-1);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "qqBind",jsonObject.toString());
                        return;
                    }
                }
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "qqBind",jsonObject.toString());
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG,"登陆失败返回数据：code："+code + "msg:"+msg);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("msg",msg);
                    jsonObject.put("code",code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "qqBind",jsonObject.toString());
            }
        });
    }
    /**
     * The script gets a numeric result under "showVideo": 0 when the reward is verified and 6 on
     * error. Complete, click and close only log, so closing the video without a verified reward
     * sends nothing back.
     */
    public static void showVideo(String posId){
        Log.d(TAG,"JYSDKProxy========showVideo:" + posId);
        JYSDK.getInstance().showRewardVideo(JSBridge.mMainActivity, posId, new RewardVideoListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,"JYSDKProxy========showVideo onError:" + "code："+code + "msg:"+msg);
                // 6 is the value the script receives for any SDK error; the SDK's code and msg are
                // only logged.
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "showVideo",6);
            }
            @Override
            public void onComplete() {
                Log.d(TAG,"JYSDKProxy========showVideo:onComplete");
            }

            @Override
            public void onClick() {
                Log.d(TAG,"JYSDKProxy========showVideo:onClick");
            }

            @Override
            public void onClose() {
                Log.d(TAG,"JYSDKProxy========showVideo:onClose");
            }

            @Override
            public void onRewardVerify() {
                Log.d(TAG,"JYSDKProxy========showVideo onRewardVerify");
                // 0 is sent from onRewardVerify rather than onComplete, so the script is told of
                // success only once the SDK confirms the reward.
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "showVideo",0);
            }
        });
    }

    public static void showBanner(String posId){
        Log.d(TAG,"JYSDKProxy========showBanner:"+posId);
        // With no banner container there is nothing to attach the ad to, so the call ends without
        // an SDK request or a script reply.
        if(MainActivity.banner_container == null){
            return;
        }
        JYSDK.getInstance().showBanner(JSBridge.mMainActivity, MainActivity.banner_container, posId, new BannerListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,"JYSDKProxy========showBanner:onError：code："+code + "msg:"+msg);
            }

            @Override
            public void onShow() {
                Log.d(TAG,"JYSDKProxy========showBanner:onShow");
            }

            @Override
            public void onClick() {
                Log.d(TAG,"JYSDKProxy========showBanner:onClick");
                // A click re-requests a banner with the same posId, so a new banner is loaded
                // after each click.
                showBanner(posId);
            }

            @Override
            public void onClose() {
                Log.d(TAG,"JYSDKProxy========showBanner:onClose");
                // Closing also re-requests the banner with the same posId, so the banner comes
                // back after the user closes it.
                showBanner(posId);
            }
        });
    }

    public static void hideBanner(String posID){
        Log.d(TAG,"JYSDKProxy========hideBanner");
        // Only the placement id is passed; no activity or container is needed to hide.
        JYSDK.getInstance().hideBanner(posID);
    }

    /**
     * Empty or null val1 sends the bare event, and val2 is then ignored. For example,
     * ("lvl","3","") sends {"value":"3"}, ("lvl","3","a") sends {"value":"3","value1":"a"}, and
     * ("lvl","","a") sends just "lvl".
     */
    public static void sendEvent(String name,String val1,String val2){
        Log.d(TAG,"JYSDKProxy========sendEvent[" +name+ "] value1:" + val1 + "value2:"+val2);
        if(val1 == null || val1.length() == 0){
            JYSDK.getInstance().sendEvent(name);
        }else {
            HashMap<String,Object> param = new HashMap<>();
            param.put("value", val1);
            if(val2 != null && val2.length() != 0){
                param.put("value1", val2);
            }
            JYSDK.getInstance().sendEvent(name,param);
        }
    }
    public static void sendLoadingLog(String value){
        Log.d(TAG,"JYSDKProxy========sendLoadingLog[" + value +"]");
        // value is handed to the SDK unchanged.
        JYSDK.getInstance().sendLoadingLog(value);
    }
    public static void sendGameLoginLog(){
        Log.d(TAG,"JYSDKProxy========sendGameLoginLog");
        JYSDK.getInstance().sendGameLoginLog();
    }

    public static void openWeb(String url){
        Log.d(TAG,"JYSDKProxy========openWeb[" + url +"]");
        // The page is opened with no reply; the script hears back only when the page is closed, as
        // the string "webHide" under "openWeb".
        JYSDK.getInstance().openWeb(JSBridge.mMainActivity,url, new WebViewListener() {
            @Override
            public void onClose() {
                Log.d(TAG,"JYSDKProxy========openWeb[网页被关闭]");
                ExportJavaFunction.CallBackToJS(JYSDKProxy.class, "openWeb","webHide");
            }
        });
    }
    public static void showFullScreenVideo(String posId){
        Log.d(TAG,"JYSDKProxy========showFullScreenVideo");
        // Every listener event here only logs, so the script gets no result and cannot tell
        // whether the video played.
        JYSDK.getInstance().showFullScreenVideo(JSBridge.mMainActivity, posId, new FullScreenVideoListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,"JYSDKProxy========showFullScreenVideo onError[" + msg+"]");
            }

            @Override
            public void onComplete() {
                Log.d(TAG,"JYSDKProxy========showFullScreenVideo onComplete");
            }

            @Override
            public void onClick() {
                Log.d(TAG,"JYSDKProxy========showFullScreenVideo onClick");

            }

            @Override
            public void onClose() {
                Log.d(TAG,"JYSDKProxy========showFullScreenVideo onClose");

            }

            @Override
            public void onSkip() {
                Log.d(TAG,"JYSDKProxy========showFullScreenVideo onSkip");

            }
        });
    }
    public static void showInteractionExpress(String posId){
        Log.d(TAG,"JYSDKProxy========showInteractionExpress");
        // As with the full-screen video, errors and close events are only logged and nothing is
        // sent back to the script.
        JYSDK.getInstance().showInteractionExpress(JSBridge.mMainActivity, posId, new InteractionExpressListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,"JYSDKProxy========showInteractionExpress onError[" + msg+"]");
            }

            @Override
            public void onShow() {
                Log.d(TAG,"JYSDKProxy========showInteractionExpress onShow");
            }

            @Override
            public void onClick() {
                Log.d(TAG,"JYSDKProxy========showInteractionExpress onClick");

            }

            @Override
            public void onClose() {
                Log.d(TAG,"JYSDKProxy========showInteractionExpress onClose");
            }
        });
    }
    //预加载激励视频
    public static void preLoadRewardVideo(){
        Log.d(TAG,"JYSDKProxy========preLoadRewardVideo");
        // The slot id is fixed as "main" rather than taken from the script, so only that placement
        // is preloaded. It is called from login and can also be called directly.
        JYSDK.getInstance().preLoadRewardVideo(JSBridge.mMainActivity,"main", new PreLoadADListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onPerLoadSuccess(@NonNull AdInfo adInfo) {
                Log.d(TAG,"JYSDKProxy========preLoadSuccess");
            }

            @Override
            public void onPerLoadFailure(@NonNull AdInfo adInfo, @NonNull int errorCode, @NonNull String errorMessage) {
                Log.d(TAG,"JYSDKProxy========preLoadFailure");
            }
        });
    }
}

/*
 * Calls the JYSDKProxy entry points the game uses and checks their results in two places: the
 * "method:value" strings recorded in ExportJavaFunction.calls, and the lines the test server logs.
 * Each test opens a fresh MainActivity and settles before it runs. Sign-in answers can be replaced
 * through the signin.accounts system property, which is cleared after each test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import ad.core.factory.RewardVideoProviders;
import ad.topon.TopOnRewardVideoAd;

import com.tencent.bugly.beta.Beta;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import layaair.game.browser.ExportJavaFunction;
import testing.SdkTest;

public class JYSDKProxyTest extends SdkTest {

    public MainActivity activity;

    @Before
    public void openGame() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clearing after the start settles drops the start-up's own calls and logs, so each test
        // sees only what it caused.
        ExportJavaFunction.calls.clear();
        server.logs.clear();
    }

    @After
    public void defaultAccounts() {
        System.clearProperty("signin.accounts");
    }

    /**
     * Returns the text after "method:" in the first matching call, so "login:abc" gives "abc". It
     * returns null when no call matches. A later call to the same method is hidden behind the
     * first, so tests clear the calls before repeating one.
     */
    public static String answer(String method) {
        for (String call : ExportJavaFunction.calls) {
            if (call.startsWith(method + ":")) {
                return call.substring(method.length() + 1);
            }
        }
        return null;
    }

    /**
     * True when any logged line starts with the prefix. It does not search inside a line.
     */
    public static boolean logged(String prefix) {
        for (String log : server.logs) {
            if (log.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginChecksUpgradePreloadsAndAnswersTheSameUuid() throws Exception {
        JYSDKProxy.login();
        settle();
        String uuid = answer("login");
        // The first login registers MainActivity for upgrade prompts and preloads the TopOn reward
        // video for the "main" scene.
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        TopOnRewardVideoAd topOn = (TopOnRewardVideoAd) RewardVideoProviders.getProvider("topon");
        assertTrue(topOn.rewardVideoAd.isAdReady());
        assertEquals("main", topOn.adInfo.sceneId);
        // Without this clear, answer would return the first login's uuid again and the equality
        // check would prove nothing.
        ExportJavaFunction.calls.clear();
        JYSDKProxy.login();
        settle();
        // 36 characters is the length of a UUID string with hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, answer("login"));
    }

    @Test
    public void reStartGameRelaunchesTheLauncherActivity() {
        JYSDKProxy.reStartGame(null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The current activity finishes after it starts the new launcher activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wxBindAndQqBindAnswerTheSignedInProfile() throws Exception {
        JYSDKProxy.wxBind();
        JYSDKProxy.qqBind();
        // One settle is enough for both answers, since each is looked up by its own method name.
        settle();
        JSONObject wx = new JSONObject(answer("wxBind"));
        assertEquals("wx-openid-1001", wx.getString("openId"));
        assertEquals("wx-union-1001", wx.getString("unionId"));
        assertEquals("Shenzhen", wx.getString("city"));
        JSONObject qq = new JSONObject(answer("qqBind"));
        assertEquals("qq-openid-2002", qq.getString("openId"));
        assertEquals("Player Two", qq.getString("nickname"));
        assertEquals("https://example.org/avatar2.png", qq.getString("headImageUrl"));
    }

    @Test
    public void refusedOrRejectedSignInAnswersMsgAndCode() throws Exception {
        // The property points the sign-in at this file. Its "refuse" entry should come back as the
        // code and msg shown below.
        Path accounts = Files.createTempFile("accounts", ".json");
        Files.write(accounts, "{\"wechat\":{\"refuse\":{\"code\":-5,\"msg\":\"user cancelled\"}}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("signin.accounts", accounts.toString());
        JYSDKProxy.wxBind();
        settle();
        JSONObject wx = new JSONObject(answer("wxBind"));
        assertEquals(-5, wx.getInt("code"));
        assertEquals("user cancelled", wx.getString("msg"));
        // An answer that the parse rejects (no openid), and a platform with no account.
        Files.write(accounts, "{\"wechat\":{\"nickname\":\"no openid\"}}".getBytes(StandardCharsets.UTF_8));
        // Clearing here keeps answer from returning the refused -5 answer to the first wxBind.
        ExportJavaFunction.calls.clear();
        JYSDKProxy.wxBind();
        JYSDKProxy.qqBind();
        settle();
        assertEquals(-2, new JSONObject(answer("wxBind")).getInt("code"));
        assertEquals(-4, new JSONObject(answer("qqBind")).getInt("code"));
    }

    @Test
    public void openWebShowsThePageAndAnswersWebHideOnClose() throws Exception {
        JYSDKProxy.openWeb("https://example.org/");
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://example.org/", shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl());
        // Nothing is answered while the page is open. The answer comes only once the dialog
        // closes.
        assertEquals(null, answer("openWeb"));
        dialog.onBackPressed();
        settle();
        assertEquals("webHide", answer("openWeb"));
    }

    /**
     * Depth-first search in child order that returns the first WebView it finds, or null if there
     * is none.
     */
    public static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eventLoadingAndGameLoginLogsReachTheServer() throws Exception {
        JYSDKProxy.sendEvent("level", "3", "");
        // An empty second value with a non-empty third one. The next checks expect neither the
        // third value nor a value1 key to reach the server.
        JYSDKProxy.sendEvent("shop", "", "ignored");
        JYSDKProxy.sendLoadingLog("50");
        JYSDKProxy.sendGameLoginLog();
        settle();
        // The joined logs serve as the failure message. The contains checks search all lines, so
        // they do not tie a value to the line that the matching logged call found.
        String logs = server.logs.toString();
        assertTrue(logs, logged("event {event=level") && logs.contains("value=3"));
        assertTrue(logs, !logs.contains("value1") && !logs.contains("ignored"));
        assertTrue(logs, logged("loading {") && logs.contains("value=50"));
        // The pid comes from the app info set at start, "demo_pid".
        assertTrue(logs, logged("game_login {") && logs.contains("pid=demo_pid"));
    }
}

/*
 * Drives each ad job either from the script-facing JYSDKProxy calls or from the AdManager loaders,
 * then checks what reached the game, the view tree and the BI log. A test changes the served
 * config with serveConfig only where it needs to, and calls settle or play before it asserts.
 * assertLogged and actions read the logged actions for a scene, a platform and a code.
 * ExportJavaFunction.calls records the answers sent back to the game script, such as showVideo:0.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.core.AdManager;
import ad.core.ConfigManager;
import app.net.HttpClient;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.synono.game.sdk.ad.config.ADSize;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import demo.JYSDKProxy;
import demo.MainActivity;
import layaair.game.browser.ExportJavaFunction;

/** One test per ad job, from its caller down to the ad networks' stand-ins. */
public class AdJobsTest extends AdTestBase {

    @Test
    public void showVideoAnswersJsZeroAfterTheReward() throws Exception {
        JYSDKProxy.showVideo("main");
        play();
        assertTrue(ExportJavaFunction.calls.contains("showVideo:0"));
        assertLogged("main", "ttad", 1003, 1, 2, 10, 40, 50, 300);
    }

    @Test
    public void showVideoMovesOnToTheNextPlatformWhenTheFirstHasNoAppId() throws Exception {
        // ttad comes first in the order, but only gdt has an app id, so the loader passes over
        // ttad without logging anything for it and gdt serves the video; the script hears exactly
        // one answer.
        serveConfig("ad_sort_reward_video", new JSONArray(Arrays.asList("ttad", "gdt")));
        serveConfig("ad_appid_all", new JSONObject().put("gdt", "1100001"));
        JYSDKProxy.showVideo("main");
        play();
        assertEquals(Arrays.asList("showVideo:0"), ExportJavaFunction.calls);
        assertLogged("main", "gdt", 1003, 1, 2, 10, 40, 50, 300);
        assertTrue(actions("main", "ttad", 1003).isEmpty());
    }

    @Test
    public void preLoadRewardVideoMakesTheConfiguredPlatformsAdReady() throws Exception {
        // Preloading readies the TopOn reward ad with the configured id, so a new ATRewardVideoAd
        // built with that id reports that it is ready.
        serveConfig("ad_adid_reward_video", new JSONObject().put("ttad", "945000001").put("topon", "b5f-preload"));
        JYSDKProxy.preLoadRewardVideo();
        settle();
        assertTrue(new ATRewardVideoAd(activity, "b5f-preload").isAdReady());
    }

    @Test
    public void showBannerFillsTheContainerShowsAgainOnClickAndHideReleasesIt() throws Exception {
        JYSDKProxy.showBanner("home");
        settle();
        // The banner for home lands in MainActivity's container as ttad's view, and actions 1, 2,
        // 4 and 10 are logged under code 1001.
        View first = MainActivity.banner_container.getChildAt(0);
        assertEquals("Pangle banner", ((TextView) first).getText().toString());
        assertLogged("home", "ttad", 1001, 1, 2, 4, 10);

        // A click logs action 200 and puts a new banner view in place of the first one, so the
        // child found afterwards is a different object.
        first.performClick();
        settle();
        View second = MainActivity.banner_container.getChildAt(0);
        assertNotSame(first, second);
        assertLogged("home", "ttad", 1001, 200);

        // Hiding the scene empties the container and logs action 11 with an empty platform.
        JYSDKProxy.hideBanner("home");
        settle();
        assertEquals(0, MainActivity.banner_container.getChildCount());
        assertLogged("home", "", 1001, 11);
        second.performClick(); // a released ad no longer answers, so no banner comes back
        settle();
        assertEquals(0, MainActivity.banner_container.getChildCount());
    }

    @Test
    public void fullScreenVideoAndInteractionExpressLoadShowAndLog() throws Exception {
        // The full-screen video for level comes from ttad under code 1004; the interaction ad for
        // pause comes from gdt under code 1002 and logs no 40.
        JYSDKProxy.showFullScreenVideo("level");
        play();
        assertLogged("level", "ttad", 1004, 1, 2, 10, 40, 300);

        JYSDKProxy.showInteractionExpress("pause");
        settle();
        assertLogged("pause", "gdt", 1002, 1, 2, 10, 300);
    }

    @Test
    public void splashShowsInItsOwnFullContainerOrInTheGivenOne() throws Exception {
        // Counting content's children beforehand lets the test find the container that the splash
        // loader adds after them.
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        Heard heard = new Heard();
        AdManager.getInstance().getSplashLoader().loadSplash(activity, "launch", heard);
        play();
        // Without a given container, loadSplash adds its own match-parent container holding one ad
        // view, and the listener hears load and then timeOver.
        ViewGroup own = (ViewGroup) content.getChildAt(children);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, own.getLayoutParams().height);
        assertEquals(1, own.getChildCount());
        assertEquals(Arrays.asList("load", "timeOver"), heard);
        assertLogged("launch", "ttad", 1000, 1, 2, 10, 40);

        FrameLayout given = new FrameLayout(activity);
        content.addView(given);
        // loadSplashInto puts the ad into the caller's container instead; clicking the ad logs
        // action 200 for scene resume.
        AdManager.getInstance().getSplashLoader().loadSplashInto(activity, given, "resume", new Heard());
        settle();
        given.getChildAt(0).performClick();
        settle();
        assertLogged("resume", "ttad", 1000, 1, 2, 10, 200);
    }

    @Test
    public void nativeExpressSitsAtTheBottomInOneContainerPerScene() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        Heard heard = new Heard();
        // ADSize(10, 20, 300, 0) places the box at the bottom with a left margin of 10 and a
        // bottom margin of 20; the height of 0 becomes round(300 / 6.4) = 47.
        AdManager.getInstance().getNativeLoader().loadNativeExpress(activity, new ADSize(activity, 10, 20, 300, 0), "feed", heard);
        settle();
        FrameLayout box = (FrameLayout) content.getChildAt(children);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        assertEquals(Arrays.asList(Gravity.BOTTOM, 10, 20), Arrays.asList(params.gravity, params.leftMargin, params.bottomMargin));
        assertTrue(box.getChildAt(0) instanceof NativeExpressADView);
        assertEquals(Arrays.asList("show"), heard);

        // A second load for scene feed reuses that container, so the count stays one above the
        // start; the new scene shop adds a second container.
        AdManager.getInstance().getNativeLoader().loadNativeExpress(activity, new ADSize(activity, 10, 20, 300, 0), "feed", heard);
        settle();
        assertEquals(children + 1, content.getChildCount());
        AdManager.getInstance().getNativeLoader().loadNativeExpress(activity, new ADSize(activity, 0, 0, 300, 0), "shop", heard);
        settle();
        assertEquals(children + 2, content.getChildCount());
    }

    @Test
    public void loadBannerWithASizeSitsAtTheBottomAndReleaseEmptiesIt() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Position 5, 7 becomes the box's left and bottom margins, and the width of 600 and the
        // height of 100 reach the ad view's layout params unchanged.
        AdManager.getInstance().getBannerManager().loadBanner(activity, new ADSize(activity, 5, 7, 600, 100), "sized", new Heard());
        settle();
        FrameLayout box = (FrameLayout) content.getChildAt(children);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) box.getLayoutParams();
        assertEquals(Arrays.asList(Gravity.BOTTOM, 5, 7), Arrays.asList(params.gravity, params.leftMargin, params.bottomMargin));
        ViewGroup.LayoutParams ad = box.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(600, 100), Arrays.asList(ad.width, ad.height));

        // Releasing the scene empties the box.
        AdManager.getInstance().getBannerManager().release("sized");
        settle();
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void bothConfigRequestsReachTheServer() throws Exception {
        // Each callback path adds one entry, so two successes leave two copies of the served
        // config body, and a failure or a message shows up as its own word.
        final List<String> answers = new ArrayList<>();
        HttpClient.HttpCallback callback = new HttpClient.HttpCallback() {
            public void onSuccess(String body) { answers.add(body); }
            public void onFailure(String message, IOException e) { answers.add("failure"); }
            public void onMessage(String title, String hint) { answers.add("message"); }
        };
        ConfigManager.getInstance().requestAdConfig("demo_pid", "main", 1003, callback);
        ConfigManager.getInstance().requestAdConfigList("demo_pid", callback);
        settle();
        String served = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        assertEquals(Arrays.asList(served, served), answers);
    }
}

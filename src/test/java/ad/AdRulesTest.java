package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.core.AdManager;

import com.synono.game.sdk.ad.config.ADSize;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import demo.JYSDKProxy;
import layaair.game.browser.ExportJavaFunction;

/** The rules the ad jobs rest on: platform order and fallback, the config's switches, error codes. */
public class AdRulesTest extends AdTestBase {

    @Test
    public void aFailingPlatformGivesWayToTheNextInTheConfiguredOrder() throws Exception {
        serveConfig("ad_sort_interaction", new JSONArray(Arrays.asList("gdt", "topon", "ttad")));
        serveConfig("ad_appid_all", new JSONObject().put("ttad", "5100001").put("topon", "a5f0001"));
        Heard heard = new Heard();
        AdManager.getInstance().getInterstitialLoader().load(activity, "order", heard);
        settle();
        assertEquals(Arrays.asList("show", "close"), heard);
        assertLogged("order", "gdt", 1002, 1000);
        assertLogged("order", "topon", 1002, 1, 2, 10, 300);
        assertTrue(actions("order", "ttad", 1002).isEmpty());
    }

    @Test
    public void whenEveryPlatformFailsTheLastFailureEndsWithMinus100() throws Exception {
        serveConfig("ad_appid_all", new JSONObject());
        Heard heard = new Heard();
        AdManager.getInstance().getInterstitialLoader().load(activity, "none", heard);
        settle();
        assertEquals(Arrays.asList("error:-100"), heard);
        assertLogged("none", "gdt", 1002, 1000);
        assertLogged("none", "ttad", 1002, 1000);
        assertLogged("none", "topon", 1002, 1000);
    }

    @Test
    public void allAdsOffAnswerMinus400AndJsSixOnlyToShowVideo() throws Exception {
        serveConfig("ad_disable_all", "true");
        Heard heard = new Heard();
        AdManager.getInstance().getLoader().loadRewardVideo(activity, "main", heard);
        assertEquals(Arrays.asList("error:-400"), heard);
        JYSDKProxy.showVideo("main");
        JYSDKProxy.preLoadRewardVideo(); // its own failure is not an answer to showVideo
        settle();
        assertEquals(Arrays.asList("showVideo:6"), ExportJavaFunction.calls);
    }

    @Test
    public void noPlatformsAnswerMinus300() throws Exception {
        serveConfig("ad_sort_fullscreen_video", new JSONArray());
        Heard heard = new Heard();
        AdManager.getInstance().getConfigStore().load(activity, "level", heard);
        assertEquals(Arrays.asList("error:-300"), heard);
    }

    @Test
    public void theAppsVersionTurnedOffAnswersMinus400() throws Exception {
        serveConfig("ad_disable_version", "1.0.0");
        Heard heard = new Heard();
        AdManager.getInstance().getCacheStore().loadBanner(activity, new ADSize(activity, 0, 0, 0, 0), "off", heard);
        assertEquals(Arrays.asList("error:-400"), heard);
    }
}

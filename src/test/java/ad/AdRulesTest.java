/*
 * Checks the rules that the ad jobs rest on: platforms tried in the configured order with
 * fallback, config switches that turn ads off, the negative error codes a listener hears, scenes
 * kept apart when loads overlap or follow a release, and the release of replaced or older ads. It
 * uses the same helpers as the job tests through AdTestBase.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adapter.pangle.RewardInteractionListener;
import ad.adapter.pangle.RewardVideoLoadListener;
import ad.adapter.pangle.TtRewardVideoAdapter;
import ad.core.AdManager;
import ad.loader.BannerAdManager;

import com.synono.game.sdk.ad.config.ADSize;
import com.synono.game.sdk.ad.listener.ADRewardVideoListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import demo.JYSDKProxy;
import demo.MainActivity;
import layaair.game.browser.ExportJavaFunction;

/** The rules the ad jobs rest on: platform order and fallback, the config's switches, error codes. */
public class AdRulesTest extends AdTestBase {

    @Test
    public void aFailingPlatformGivesWayToTheNextInTheConfiguredOrder() throws Exception {
        // gdt comes first and logs 1000; topon has an app id and serves the ad, so ttad is never
        // tried even though it has an id, and the listener hears only show and close.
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
        // With no app ids at all, each of the three platforms logs 1000 and the listener hears one
        // error at the end, -100.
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
        // With ad_disable_all set, the loader answers -400 before settle runs, so the refusal
        // happens during the call itself.
        serveConfig("ad_disable_all", "true");
        Heard heard = new Heard();
        AdManager.getInstance().getRewardVideoLoader().loadRewardVideo(activity, "main", heard);
        assertEquals(Arrays.asList("error:-400"), heard);
        JYSDKProxy.showVideo("main");
        JYSDKProxy.preLoadRewardVideo(); // its own failure is not an answer to showVideo
        settle();
        // Of the two proxy calls, only showVideo answers the script, and it answers with 6.
        assertEquals(Arrays.asList("showVideo:6"), ExportJavaFunction.calls);
    }

    @Test
    public void noPlatformsAnswerMinus300() throws Exception {
        // An empty platform order for full-screen video is refused with -300 during the call.
        serveConfig("ad_sort_fullscreen_video", new JSONArray());
        Heard heard = new Heard();
        AdManager.getInstance().getFullScreenVideoLoader().load(activity, "level", heard);
        assertEquals(Arrays.asList("error:-300"), heard);
    }

    @Test
    public void theAppsVersionTurnedOffAnswersMinus400() throws Exception {
        // With version 1.0.0 turned off, the banner load is refused with -400 before any settle.
        serveConfig("ad_disable_version", "1.0.0");
        Heard heard = new Heard();
        AdManager.getInstance().getBannerManager().loadBanner(activity, new ADSize(activity, 0, 0, 0, 0), "off", heard);
        assertEquals(Arrays.asList("error:-400"), heard);
    }

    @Test
    public void overlappingLoadsOfTwoBannerScenesEachRunTheirWholeWaterfall() throws Exception {
        // Only ttad has an app id, so each scene moves past gdt to ttad. Both loads start from
        // another thread before either runs, and each listener still hears exactly one show, so
        // the two waterfalls keep out of each other's way.
        serveConfig("ad_sort_banner", new JSONArray(Arrays.asList("gdt", "ttad")));
        serveConfig("ad_appid_all", new JSONObject().put("ttad", "5100001"));
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout top = new FrameLayout(activity);
        final FrameLayout bottom = new FrameLayout(activity);
        content.addView(top, new ViewGroup.LayoutParams(600, 100));
        content.addView(bottom, new ViewGroup.LayoutParams(600, 100));
        final Heard topHeard = new Heard();
        final Heard bottomHeard = new Heard();
        offTheMainThread(() -> {
            AdManager.getInstance().getBannerManager().loadBannerInContainer(activity, top, "top", topHeard);
            AdManager.getInstance().getBannerManager().loadBannerInContainer(activity, bottom, "bottom", bottomHeard);
        });
        settle();
        assertEquals(Arrays.asList("show"), topHeard);
        assertEquals(Arrays.asList("show"), bottomHeard);
    }

    @Test
    public void releaseStillDestroysABannerAfterAnotherSceneWasRefused() throws Exception {
        Heard heard = new Heard();
        BannerAdManager banners = AdManager.getInstance().getBannerManager();
        banners.loadBanner(activity, new ADSize(activity, 0, 0, 600, 100), "kept", heard);
        settle();
        View ad = banners.getContainer("kept").getChildAt(0);
        // An empty banner order makes the load for refused fail. The release of kept that follows
        // must still destroy kept's ad, so the later click reaches no listener and heard keeps its
        // single show.
        serveConfig("ad_sort_banner", new JSONArray());
        banners.loadBanner(activity, new ADSize(activity, 0, 0, 600, 100), "refused", new Heard());
        banners.release("kept");
        settle();
        ad.performClick(); // a released ad no longer answers
        settle();
        assertEquals(Arrays.asList("show"), heard);
    }

    @Test
    public void aReloadedGdtBannerReleasesTheViewItReplaces() throws Exception {
        // A gdt-only banner is loaded twice into one scene. Clearing heard and then clicking the
        // first view must bring nothing, which shows that the replaced view was released.
        serveConfig("ad_sort_banner", new JSONArray(Arrays.asList("gdt")));
        Heard heard = new Heard();
        BannerAdManager banners = AdManager.getInstance().getBannerManager();
        banners.loadBanner(activity, new ADSize(activity, 0, 0, 640, 100), "twice", heard);
        settle();
        View old = banners.getContainer("twice").getChildAt(0);
        banners.loadBanner(activity, new ADSize(activity, 0, 0, 640, 100), "twice", heard);
        settle();
        heard.clear();
        old.performClick();
        settle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aNewSplashLoadStopsTheStepThatTheOlderOnePosted() throws Exception {
        final FrameLayout given = new FrameLayout(activity);
        final Heard older = new Heard();
        final Heard newer = new Heard();
        // Both loads into the same container are made from another thread, so each posts its first
        // step before either runs. Only the newer listener hears load and timeOver, and the older
        // one hears nothing.
        offTheMainThread(() -> {
            AdManager.getInstance().getSplashLoader().loadSplashInto(activity, given, "warm", older);
            AdManager.getInstance().getSplashLoader().loadSplashInto(activity, given, "warm", newer);
        });
        play();
        assertEquals(Arrays.asList("load", "timeOver"), newer);
        assertTrue(older.isEmpty());
    }

    @Test
    public void topOnSplashCountdownTicksAreNoSkips() throws Exception {
        // With topon alone for splash, the countdown ticks do not count as skips: the listener
        // hears load, timeOver and close, and nothing more.
        serveConfig("ad_sort_splash", new JSONArray(Arrays.asList("topon")));
        Heard heard = new Heard();
        AdManager.getInstance().getSplashLoader().loadSplash(activity, "ticks", heard);
        play();
        assertEquals(Arrays.asList("load", "timeOver", "close"), heard);
    }

    @Test
    public void nativeExpressAndSplashInANewActivityGetAContainerThere() throws Exception {
        // The loads in the first activity leave scene containers in it. After it finishes, the
        // same scene in a new MainActivity must get new containers in the new content view, two
        // more children, and the native listener hears show.
        ADSize size = new ADSize(activity, 0, 0, 300, 0);
        AdManager.getInstance().getNativeLoader().loadNativeExpress(activity, size, "again", new Heard());
        AdManager.getInstance().getSplashLoader().loadSplash(activity, "again", new Heard());
        settle();
        activity.finish();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = next.findViewById(android.R.id.content);
        int children = content.getChildCount();
        Heard heard = new Heard();
        AdManager.getInstance().getNativeLoader().loadNativeExpress(next, size, "again", heard);
        AdManager.getInstance().getSplashLoader().loadSplash(next, "again", new Heard());
        settle();
        assertEquals(children + 2, content.getChildCount());
        assertEquals(Arrays.asList("show"), heard);
    }

    @Test
    public void aPangleRewardIsPassedOnOnlyWhenVerified() {
        final List<String> heard = new ArrayList<>();
        // A dynamic proxy records the name of each ADRewardVideoListener method called on it.
        ADRewardVideoListener game = (ADRewardVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ADRewardVideoListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        RewardInteractionListener events = new RewardInteractionListener(
                new RewardVideoLoadListener(new TtRewardVideoAdapter(), game, activity));
        // Pangle's reward callback with verify false passes nothing on; with true it calls
        // onAdRewardVerify once.
        events.onRewardVerify(false, 0, "");
        assertTrue(heard.isEmpty());
        events.onRewardVerify(true, 1, "coin");
        assertEquals(Arrays.asList("onAdRewardVerify"), heard);
    }

    /** Makes the game's calls from another thread, where each load posts its first step. */
    static void offTheMainThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        // join makes the test wait until the thread has made every call, so all the posted first
        // steps are waiting before settle or play runs them.
        game.start();
        game.join();
    }
}

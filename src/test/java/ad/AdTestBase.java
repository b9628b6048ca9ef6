package ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synono.game.sdk.JYSDK;
import com.synono.game.sdk.ad.listener.BannerListener;
import com.synono.game.sdk.ad.listener.FullScreenVideoListener;
import com.synono.game.sdk.ad.listener.InteractionExpressListener;
import com.synono.game.sdk.ad.listener.NativeExpressListener;
import com.synono.game.sdk.ad.listener.RewardVideoListener;
import com.synono.game.sdk.ad.listener.SplashListener;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.robolectric.Robolectric;

import demo.MainActivity;
import layaair.game.browser.ExportJavaFunction;
import testing.SdkTest;

/**
 * Each test starts from the shipped config, with no BI logs or JS answers yet, in a new
 * MainActivity.
 */
abstract class AdTestBase extends SdkTest {

    MainActivity activity;

    @Before
    public void freshConfigAndActivity() throws Exception {
        settle();
        Files.copy(Paths.get("stubs/server/ad-config.json"), config, StandardCopyOption.REPLACE_EXISTING);
        JYSDK.getInstance().requestAdConfig();
        settle();
        server.logs.clear();
        ExportJavaFunction.calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets a 5 s video or splash run to its end. */
    static void play() throws InterruptedException {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle();
    }

    /** The actions of the ad logs the server got for the scene, platform and ad style. */
    static Set<Integer> actions(String scene, String platform, int style) {
        Set<Integer> actions = new TreeSet<>();
        Pattern action = Pattern.compile("action=(\\d+),");
        for (String log : new ArrayList<>(server.logs)) {
            if (log.startsWith("ad ") && log.contains("scene_id=" + scene + ",") && log.contains("platform=" + platform + ",")
                    && log.contains("ad_style=" + style + ",")) {
                Matcher m = action.matcher(log);
                if (m.find()) {
                    actions.add(Integer.parseInt(m.group(1)));
                }
            }
        }
        return actions;
    }

    /** Waits up to 3 s for the logs to reach the server, then checks they carry these actions. */
    static void assertLogged(String scene, String platform, int style, Integer... expected) throws InterruptedException {
        List<Integer> want = Arrays.asList(expected);
        for (int i = 0; i < 30 && !actions(scene, platform, style).containsAll(want); i++) {
            Thread.sleep(100);
        }
        assertTrue(scene + "/" + platform + " logged " + actions(scene, platform, style) + ", want " + want,
                actions(scene, platform, style).containsAll(want));
    }

    /** Records what any ad listener hears, e.g. "show", "error:-100". */
    static class Heard extends ArrayList<String> implements SplashListener, BannerListener, NativeExpressListener,
            RewardVideoListener, FullScreenVideoListener, InteractionExpressListener {
        public void onLoadSuccess() { add("load"); }
        public void onSkip() { add("skip"); }
        public void onTimeOver() { add("timeOver"); }
        public void onShow() { add("show"); }
        public void onClick() { add("click"); }
        public void onClose() { add("close"); }
        public void onComplete() { add("complete"); }
        public void onRewardVerify() { add("reward"); }
        public void onError(int code, String msg) { add("error:" + code); }
    }
}

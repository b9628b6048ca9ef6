package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synono.game.sdk.JYSDK;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layaair.game.browser.ExportJavaFunction;
import server.SdkServer;

/**
 * Runs the app under Robolectric against the SDK's server stand-in, which serves the config in a
 * file that each test class may rewrite.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

    public static SdkServer server;
    public static Path config;

    @BeforeClass
    public static void startServer() throws Exception {
        config = Files.createTempFile("ad-config", ".json");
        Files.copy(java.nio.file.Paths.get("stubs/server/ad-config.json"), config, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new SdkServer(0, config.toString());
        System.setProperty("jysdk.server", server.url());
        ExportJavaFunction.calls.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Changes the served config's data with the given keys and values, then has the SDK fetch it.
     */
    public static void serveConfig(String key, Object value) throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
        root.getJSONObject("data").put(key, value);
        Files.write(config, root.toString().getBytes(StandardCharsets.UTF_8));
        JYSDK.getInstance().requestAdConfig();
        settle();
    }

    /**
     * Lets the network answers arrive and the main looper run what they post.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}

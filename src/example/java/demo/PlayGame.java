package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

/**
 * Plays the game JS's part. Starts the SDK's server stand-in with the config in -Dconfig (default
 * stubs/server/ad-config.json), starts the app and MainActivity under Robolectric, then calls the
 * JYSDKProxy methods given in -Djs, separated by ';', each a method name and its arguments
 * ("login; showVideo main; sendEvent level 3"). "back" closes the dialog on top, as the user's
 * back key would. Each answer that JS gets is printed by ExportJavaFunction as "JS <- ...".
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

    public static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer(0, System.getProperty("config", "stubs/server/ad-config.json"));
        System.setProperty("jysdk.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        System.out.println("app and MainActivity started");
        for (String call : System.getProperty("js", "login").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("JS -> " + call.trim());
            if (words[0].equals("back")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                }
            } else {
                invoke(words[0], Arrays.copyOfRange(words, 1, words.length));
            }
            settle();
            Intent started = shadowOf(JSBridge.mMainActivity.getApplication()).getNextStartedActivity();
            if (started != null) {
                System.out.println("Android starts " + started.getComponent().getClassName());
                Robolectric.buildActivity(MainActivity.class, started).setup();
                settle();
            }
        }
    }

    /**
     * Missing arguments are passed as null, as JS leaves them undefined.
     */
    public static void invoke(String name, String[] args) throws Exception {
        for (Method method : JYSDKProxy.class.getMethods()) {
            if (method.getName().equals(name)) {
                method.invoke(null, (Object[]) Arrays.copyOf(args, method.getParameterCount()));
                return;
            }
        }
        System.out.println("JYSDKProxy has no method " + name);
    }

    /**
     * Lets the network answers arrive and the main looper run what they post, six seconds of
     * looper time.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}

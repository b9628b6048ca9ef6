/*
 * Exercises single SDK parts one at a time: the progress dialog, ProgressButton's fill and
 * background, a DES round trip, and HttpClient.get's three callback paths. call sends a GET with
 * the extra parameter b=2 through HttpClient, records each callback as a line and settles before
 * returning. The GET tests run against the test server and the offline test against an unreachable
 * local port.
 */
package com.synono.game.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.net.HttpClient;
import app.upgrade.ProgressDialog;

import com.synono.game.sdk.base.utils.EncryptUtils;
import com.synono.game.sdk.base.widget.ProgressButton;

import demo.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.SdkTest;

public class LibraryPiecesTest extends SdkTest {

    @Test
    public void progressDialogShowsTheMessageIgnoresBackAndCloses() {
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(MainActivity.class).setup().get());
        dialog.showMessage("正在检查更新");
        assertTrue(dialog.isShowing());
        assertEquals("正在检查更新", dialog.messageView.getText().toString());
        // Back is ignored: the dialog stays open until dismissDialog is called.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismissDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressButtonFillsInProportionAndFreezesOnceComplete() {
        ProgressButton button = new ProgressButton(Robolectric.buildActivity(MainActivity.class).setup().get(), null);
        // Measuring and laying out at 200×40 gives the button a known width, so the fill bounds
        // can be computed.
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 40);
        int inset = (int) button.inset;
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));

        button.setProgress(25);
        button.draw(canvas);
        // 25% of a 200 px width is 50 px, and the fill is inset on all four sides by button.inset.
        assertEquals(new Rect(inset, inset, 50 - inset, 40 - inset), button.progressFill.getBounds());
        assertSame(button.progressBackground, button.getBackground());

        button.setProgress(100);
        button.draw(canvas);
        assertEquals(new Rect(inset, inset, 200 - inset, 40 - inset), button.progressFill.getBounds());
        // At 100 the fill covers the full width and the background switches to the idle one.
        assertSame(button.idleBackground, button.getBackground());
        button.setProgress(30);
        // Once complete, the button ignores any later, lower progress.
        assertEquals(100, button.progress);
        assertSame(button.idleBackground, button.getBackground());
    }

    @Test
    public void desDecryptGivesTheTextBack() throws Exception {
        // encryptDES and decryptDES use the same key, so the round trip must return the exact
        // text, Chinese characters included.
        String secret = EncryptUtils.encryptDES("uid=42&name=玩家", "k3y!0123");
        assertNotEquals("uid=42&name=玩家", secret);
        assertEquals("uid=42&name=玩家", EncryptUtils.decryptDES(secret, "k3y!0123"));
    }

    @Test
    public void getAnswersOnTheMainThread() throws Exception {
        List<String> answers = call(server.url() + "/api/v1/android/log/ping?a=1");
        assertEquals(Collections.singletonList("success {\"code\":0} on main"), answers);
        // The server saw both the query's a=1 and the map's b=2, so get merges the map into the
        // request.
        assertTrue(server.logs.contains("ping {a=1, b=2}"));
        // An unknown path reaches onFailure with the message netFaiure, not onSuccess.
        assertEquals(Collections.singletonList("failure netFaiure"), call(server.url() + "/missing"));
    }

    @Test
    public void offlineTheHintArrivesThroughOnMessage() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network, get reports through onMessage with a hint text, and the test
        // expects no failure callback.
        assertEquals(Collections.singletonList("message 请检查网络链接"), call("http://127.0.0.1:1/unreachable"));
    }

    static List<String> call(String url) throws InterruptedException {
        final List<String> answers = new ArrayList<>();
        HttpClient.get(url, Collections.singletonMap("b", "2"), new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String respBody) {
                // Also records whether the callback ran on the main looper.
                answers.add("success " + respBody + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
            }

            @Override
            public void onFailure(String message, IOException e) {
                answers.add("failure " + message);
            }

            @Override
            public void onMessage(String title, String hintMsg) {
                answers.add("message " + hintMsg);
            }
        });
        // Lets the request finish and its callback be posted to the main looper, so answers is
        // complete when returned.
        settle();
        return answers;
    }
}

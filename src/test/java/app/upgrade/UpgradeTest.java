package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.synono.game.sdk.JYSDK;
import com.tcxxc.mi.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadTask;

import demo.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import testing.SdkTest;

public class UpgradeTest extends SdkTest {

    @Test
    public void upgradeAnswerShowsTheOfferAndCancelClosesIt() {
        UpgradeDialog dialog = offer(1);
        assertEquals("新版本来了", dialog.titleView.getText().toString());
        assertEquals("版本：1.2.0\n包大小：5.00M\n更新时间：2024-05-01", dialog.infoView.getText().toString());
        assertEquals("修复了一些问题", dialog.featureView.getText().toString());
        assertEquals("立即更新", dialog.confirmButton.getText().toString());
        // The confirm button's text colour is expected to be opaque 0xFFFC524D.
        assertEquals(0xFFFC524D, dialog.confirmButton.getCurrentTextColor());
        assertEquals(View.VISIBLE, dialog.cancelLayout.getVisibility());
        dialog.cancelView.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpgradeHidesCancel() {
        // upgradeType 2 is the forced kind: the cancel row is GONE, not just invisible.
        assertEquals(View.GONE, offer(2).cancelLayout.getVisibility());
    }

    @Test
    public void onWifiTheDownloadStartsAndTheButtonFollowsTheTask() {
        UpgradeDialog dialog = offer(1);
        network(ConnectivityManager.TYPE_WIFI);
        dialog.confirmButton.performClick();
        // On Wi-Fi the download starts at once, so no prompt dialog replaces the offer.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The button stays disabled while the download starts, which blocks a second click.
        assertFalse(dialog.confirmButton.isEnabled());

        dialog.updateStatus(task(DownloadTask.DOWNLOADING, 3, 12));
        // Three of twelve bytes gives 25, both as the label and as the button's progress.
        assertEquals("25%", dialog.confirmButton.getText().toString());
        assertEquals(25, dialog.confirmButton.progress);
        dialog.updateStatus(task(DownloadTask.PAUSED, 6, 12));
        assertEquals("继续下载", dialog.confirmButton.getText().toString());
        assertEquals(50, dialog.confirmButton.progress);
        // A paused task enables the button again so the user can resume.
        assertTrue(dialog.confirmButton.isEnabled());
        dialog.updateStatus(task(DownloadTask.COMPLETE, 12, 12));
        assertEquals("安装", dialog.confirmButton.getText().toString());
        dialog.updateStatus(task(DownloadTask.FAILED, 12, 12));
        // After a failure the label goes back to the first offer.
        assertEquals("立即更新", dialog.confirmButton.getText().toString());
    }

    @Test
    public void aFailedDownloadCanBeStartedAgain() {
        UpgradeDialog dialog = offer(1);
        network(ConnectivityManager.TYPE_WIFI);
        dialog.confirmButton.performClick();
        dialog.updateStatus(task(DownloadTask.DOWNLOADING, 3, 12));
        dialog.updateStatus(task(DownloadTask.FAILED, 3, 12));
        assertEquals("立即更新", dialog.confirmButton.getText().toString());
        assertTrue(dialog.confirmButton.isEnabled());
    }

    @Test
    public void anAnswerAfterTheGameClosedShowsNoDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JYSDK.getInstance().checkAppUpgrade(R.mipmap.ic_launcher, activity);
        activity.finish();
        // The answer arrives after finish(), so no dialog may be built on the closed activity.
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(null), false, false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onMobileDataConfirmAsksFirst() {
        UpgradeDialog dialog = offer(1);
        network(ConnectivityManager.TYPE_MOBILE);
        dialog.confirmButton.performClick();
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", tip.titleView.getText().toString());
        assertEquals("当前为移动网络，继续下载将消耗流量", tip.messageView.getText().toString());
        assertEquals("取消", tip.cancelButton.getText().toString());
        assertEquals("继续", tip.confirmButton.getText().toString());
        // The offer's button stays enabled until the user accepts the mobile data prompt.
        assertTrue(dialog.confirmButton.isEnabled());
        tip.confirmButton.performClick();
        assertFalse(tip.isShowing());
        // Accepting closes the prompt and starts the download, which disables the offer's button.
        assertFalse(dialog.confirmButton.isEnabled());
    }

    @Test
    public void withoutNetworkAToastSaysSo() {
        UpgradeDialog dialog = offer(1);
        // A null active network stands for no connection at all.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        dialog.confirmButton.performClick();
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // The offer stays the latest dialog, so no prompt was opened for the missing network.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.confirmButton.isEnabled());
    }

    /** Plays Bugly's upgrade answer after the game asked for a check. */
    static UpgradeDialog offer(int upgradeType) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JYSDK.getInstance().checkAppUpgrade(R.mipmap.ic_launcher, activity);
        UpgradeInfo info = new UpgradeInfo(null);
        info.title = "新版本来了";
        info.versionName = "1.2.0";
        // Five MiB should show as 5.00M in the info text.
        info.fileSize = 5 * 1024 * 1024;
        info.publishTime = 1714564800000L; // 2024-05-01 12:00 UTC
        info.newFeature = "修复了一些问题";
        info.upgradeType = upgradeType;
        // The dialog is read through ShadowDialog because the listener, not the test, creates it.
        Beta.upgradeListener.onUpgrade(0, info, false, false);
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static void network(int type) {
        // The network is reported as connected and available, with the given type and subtype 0.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Builds a download task whose status never changes and whose saved and total lengths are the
     * ones given. updateStatus reads these to pick the label and the percentage, and the other
     * overrides do nothing.
     */
    static DownloadTask task(final int status, long saved, long total) {
        DownloadTask task = new DownloadTask("url", "dir", "name", "md5") {
            @Override public File getSaveFile() { return null; }
            @Override public void download() { }
            @Override public void delete(boolean b) { }
            @Override public void stop() { }
            @Override public int getStatus() { return status; }
            @Override public long getCostTime() { return 0; }
        };
        task.setSavedLength(saved);
        task.setTotalLength(total);
        return task;
    }
}

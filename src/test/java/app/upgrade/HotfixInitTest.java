/*
 * Checks the hotfix setup that app start leaves on Beta: hotfix and automatic patch download and
 * apply are enabled, and the patch listener logs each callback under LogUtils' tag. The test turns
 * debug logging on so these messages reach ShadowLog, and the After method turns it off again.
 */
package app.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synono.game.sdk.base.utils.LogUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import testing.SdkTest;

public class HotfixInitTest extends SdkTest {

    @After
    public void quiet() {
        LogUtils.openDebug(false);
    }

    @Test
    public void appStartSetsThePatchListenerWhoseCallbacksLog() {
        assertTrue(Beta.enableHotfix && Beta.canAutoDownloadPatch && Beta.canAutoPatch);
        BetaPatchListener listener = Beta.betaPatchListener;
        LogUtils.openDebug(true);
        ShadowLog.clear();
        listener.onPatchReceived("http://patch/1");
        // 512 of 2048 bytes should log as 25%.
        listener.onDownloadReceived(512, 2048);
        // A zero total must still log 0% and not fail.
        listener.onDownloadReceived(0, 0);
        listener.onApplyFailure("bad patch");
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtils.tag)) {
            logs.add(item.msg);
        }
        assertEquals(java.util.Arrays.asList("补丁下载地址http://patch/1", Beta.strNotificationDownloading + " 25%",
                Beta.strNotificationDownloading + " 0%", "补丁应用失败，msg：bad patch"), logs);
    }
}

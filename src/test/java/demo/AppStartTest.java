/*
 * Checks the app's start path. The Robolectric application reaches a JYApplicationLike through its
 * Tinker bridge, and that start registers the app context and the BI app info. Launching
 * MainActivity and settling then brings in the JS bridge link, the banner container, the OAID and
 * the ad config served by the test server.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import ad.core.AdManager;

import com.synono.game.sdk.JYApplication;
import com.synono.game.sdk.base.utils.AppUtils;
import com.synono.game.sdk.bi.JYBI;
import com.tencent.tinker.entry.ApplicationLike;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import testing.SdkTest;

public class AppStartTest extends SdkTest {

    @Test
    public void appStartsThroughTinkerAndFetchesTheAdConfig() throws Exception {
        JYApplication application = (JYApplication) RuntimeEnvironment.getApplication();
        // Both fields are private and read by reflection, so renaming mBridge or mApplicationLike
        // makes this test fail.
        Object bridge = ReflectionHelpers.getField(application, "mBridge");
        ApplicationLike like = ReflectionHelpers.getField(bridge, "mApplicationLike");
        assertEquals("com.synono.game.sdk.JYApplicationLike", like.getClass().getName());
        assertSame(application, AppUtils.getContext());
        assertEquals("demo_pid", JYBI.appInfo.get("pid"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The JS bridge, the OAID and the ad config answer asynchronously, so the checks below
        // only hold once settle has let the main looper run what the network posted.
        settle();
        assertSame(activity, JSBridge.mMainActivity);
        // The banner container is expected two levels below the activity's content view, with one
        // wrapping parent between them.
        assertSame(activity.findViewById(android.R.id.content), ((ViewGroup) MainActivity.banner_container.getParent()).getParent());
        assertNotNull(JYApplication.getOaid());
        // The list is compared in order, so it must match the order of the type 1003 entry in the
        // served config file.
        assertEquals(Arrays.asList("ttad", "gdt", "ksad", "topon"), AdManager.getInstance().getConfigReader().getAdListByType(1003));
        assertEquals("5100001", AdManager.getInstance().getConfigReader().getSdkConfig().get("ttad"));
        assertTrue(AdManager.getInstance().getConfigReader().isAdEnabled());
    }
}

/*
 * Checks PermissionUtils' permission requests and their results on a new MainActivity with a fixed
 * device id. requsetPermission with a listener starts a permission request, and answer plays the
 * user's reply: it grants the named permissions, computes each result with checkSelfPermission and
 * hands the result back to the activity. The listener records onSuccess and onFailure calls in
 * answers, and activeLogs picks the active logs out of what the server received. The other
 * overloads are checked against the request code and permission list Robolectric recorded, and
 * goToSetting against the intent it started.
 */
package com.synono.game.sdk.base.utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.synono.game.sdk.listener.PermissionListener;

import demo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import testing.SdkTest;

public class PermissionUtilsTest extends SdkTest {

    MainActivity activity;
    /**
     * Listener calls in arrival order: "granted" for onSuccess, or "denied" plus the refused
     * permissions.
     */
    final List<String> answers = new ArrayList<>();
    final PermissionListener listener = new PermissionListener() {
        @Override
        public void onSuccess() {
            answers.add("granted");
        }

        @Override
        public void onFailure(String[] permissions) {
            answers.add("denied " + Arrays.toString(permissions));
        }
    };

    @Before
    public void start() {
        SPUtils.instance = null; // the last test's preferences
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The active log should carry this device id as its imei.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        server.logs.clear();
    }

    @Test
    public void grantedAllReportsTheNewImeiOnce() throws Exception {
        PermissionUtils.requsetPermission(activity, listener);
        answer(PermissionUtils.PermissionGroup);
        // The second request comes after everything was granted and should report success again.
        PermissionUtils.requsetPermission(activity, listener);
        settle();
        assertEquals(Arrays.asList("granted", "granted"), answers);
        // The IMEI is reported only once even though success came twice.
        assertEquals(1, activeLogs().size());
        // "active {imei=" is 13 characters and the id 15, so the first 28 characters hold the
        // log's start and the full id.
        assertEquals("active {imei=860000000000001", activeLogs().get(0).substring(0, 28));
    }

    @Test
    public void deniedOnesGoToOnFailure() throws Exception {
        PermissionUtils.requsetPermission(activity, listener);
        // Two location permissions are denied before the reply, so checkSelfPermission reports
        // them as denied.
        shadowOf(activity.getApplication()).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        List<String> granted = new ArrayList<>(Arrays.asList(PermissionUtils.PermissionGroup));
        granted.removeAll(Arrays.asList(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION));
        answer(granted.toArray(new String[0]));
        settle();
        assertEquals(Arrays.asList("denied [" + ACCESS_COARSE_LOCATION + ", " + ACCESS_FINE_LOCATION + "]"), answers);
        // A partial grant still sends the active log once.
        assertEquals(1, activeLogs().size());
    }

    @Test
    public void requestCodeFormsAskAndroidWithThatCode() {
        PermissionUtils.requsetPermission(activity, 7, new String[]{CAMERA});
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);

        PermissionUtils.requsetPermission(activity, 8);
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(8, request.requestCode);
        // Without an explicit list the whole PermissionGroup is asked for, under the given code.
        assertArrayEquals(PermissionUtils.PermissionGroup, request.requestedPermissions);
    }

    @Test
    public void goToSettingOpensTheAppsDetails() {
        PermissionUtils.goToSetting(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The details screen is opened for the app's own package through a package: URI.
        assertEquals("package:com.tcxxc.mi", intent.getDataString());
    }

    /** The user grants the given permissions and denies the rest; Android hands the answer back. */
    void answer(String... grant) {
        // Under Robolectric a permission request shows up as an activity started for result, with
        // the names in an intent extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity.getApplication()).grantPermissions(grant);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // checkSelfPermission turns each name into PERMISSION_GRANTED or PERMISSION_DENIED, so
            // the results array lines up with names.
            results[i] = activity.checkSelfPermission(names[i]);
        }
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Handing the result back sends it to the activity as its permission result.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    List<String> activeLogs() {
        List<String> logs = new ArrayList<>();
        // Iterates over a copy, a snapshot of the logs received so far.
        for (String log : new ArrayList<>(server.logs)) {
            if (log.startsWith("active ")) {
                logs.add(log);
            }
        }
        return logs;
    }
}

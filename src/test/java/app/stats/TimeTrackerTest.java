/*
 * Checks TimeTracker's online and show logs as the main looper's clock moves and as activities
 * pause, stop and resume. Each test starts with TimeTracker's foreground statics cleared and the
 * server's logs empty, so every log the test reads came from that test. Tests that place the 23:59
 * tick shift the default time zone, and the After method puts back the zone held in ZONE. The
 * server receives logs on its own schedule, so durations and count read a copy of server.logs, and
 * durations polls in real time until enough logs have arrived.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import demo.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testing.SdkTest;

/**
 * TimeTracker is instrumented so that its System.currentTimeMillis() follows the looper's clock.
 * Its 23:59 check reads Calendar, which keeps the wall clock, so the tests move the default time
 * zone to put the wall clock at the wanted time of day.
 */
@Config(instrumentedPackages = "app.stats")
public class TimeTrackerTest extends SdkTest {

    /**
     * Captured once, when the class loads, so restoreZone can undo any zone that wallClockAt
     * installs, whichever test installed it.
     */
    static final TimeZone ZONE = TimeZone.getDefault();

    @Before
    public void freshProcess() {
        // As in a new process: the statics that the last test's activities left behind go.
        TimeTracker.currentActivity = null;
        // Both foreground flags start false, so the first activity of each test counts as coming
        // in from the background.
        TimeTracker.inForeground = false;
        TimeTracker.lastInForeground = false;
        server.logs.clear();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void pauseLogsTheSecondsSinceResume() throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // Twelve looper seconds between resume and pause should become one online log with
        // duration 12.
        idle(12);
        game.pause();
        assertEquals(list(12L), durations(1));
    }

    @Test
    public void showLogOnlyWhenComingBackFromTheBackground() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle(2);
        first.pause();
        // The 200 ms gap lets the first activity's pause settle before the second activity is set
        // up, as in a normal switch between screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // The first activity stops only after the second has resumed, so the app never leaves the
        // foreground during the switch and no show log should come from it.
        first.stop();
        idle(2);
        second.pause().stop();
        idle(2);
        second.start().resume();
        idle(2);
        settle();
        // Two show logs are expected: one from the first start and one from the return after the
        // second activity was stopped.
        assertEquals(2, count("show "));
    }

    @Test
    public void tickAt2359SettlesTheDay50sLaterAndCountsOnFromThere() throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        idle(10);
        wallClockAt(23, 59, 10);
        game.get().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(50);
        // The tick fires at 23:59:10 with 10 s already counted, and 50 s later, at midnight, the
        // day is settled: 10 + 50 = 60.
        assertEquals(list(60L), durations(1));
        idle(5);
        game.pause();
        // Counting restarts at the settlement, so the pause 5 s later logs only those 5 s.
        assertEquals(list(60L, 5L), durations(2));
    }

    @Test
    public void pauseDropsThePendingSettlement() throws Exception {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        wallClockAt(23, 59, 10);
        TimeTracker.timeChangeListener.onTimeTick();
        idle(20);
        game.pause();
        idle(10);
        game.resume();
        idle(50);
        // The pause logs 20 s. The settlement that was due 50 s after the tick falls inside the
        // later 50 s wait, so a second log here would mean the pause did not cancel it.
        assertEquals(list(20L), durations(1));
    }

    @Test
    public void tickAtAnotherMinuteSettlesNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        wallClockAt(23, 58, 10);
        TimeTracker.timeChangeListener.onTimeTick();
        idle(60);
        assertEquals(list(), durations(0));
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Makes the wall clock's time of day (in the default zone) the one given, for a minute. */
    static void wallClockAt(int hour, int minute, int second) {
        long day = 24 * 3600 * 1000L;
        long wanted = ((hour * 60L + minute) * 60 + second) * 1000;
        // Finds the zone offset, kept in [-12 h, 12 h), that turns the current UTC time of day
        // into the wanted one. Example: at 10:00:00 UTC, wanting 23:59:10 gives floorMod(50 350
        // 000 + 43 200 000, 86 400 000) − 43 200 000 = −36 050 000 ms, so the wall clock reads
        // 23:59:10 of the day before.
        long offset = Math.floorMod(wanted - Math.floorMod(System.currentTimeMillis(), day) + day / 2, day) - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    /** The online logs' durations once n have arrived (or 5 s have passed), and 300 ms more. */
    static List<Long> durations(int n) throws InterruptedException {
        for (int i = 0; i < 50 && count("online ") < n; i++) {
            Thread.sleep(100);
        }
        // The extra 300 ms gives any log beyond the n expected time to arrive, so the assertion
        // can catch a surplus.
        Thread.sleep(300);
        List<Long> durations = new ArrayList<>();
        for (String log : new ArrayList<>(server.logs)) {
            if (log.startsWith("online ")) {
                // The regex keeps only the digits after duration=.
                durations.add(Long.parseLong(log.replaceAll(".*duration=(\\d+).*", "$1")));
            }
        }
        return durations;
    }

    static int count(String prefix) {
        int n = 0;
        for (String log : new ArrayList<>(server.logs)) {
            n += log.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    static List<Long> list(Long... values) {
        return java.util.Arrays.asList(values);
    }
}

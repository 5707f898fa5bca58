package com.lorvirio.alarmmobile.android.jobs.monitoring;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.DemoAccount;

/** Temperature monitors, noise monitors and solar production as the user reaches them from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringCardsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    private static View root(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    private static void waitForShown(MainActivity main, String text) throws InterruptedException {
        // Fails once idleUntil gives up without the text showing.
        assertTrue("'" + text + "' is not on the screen", StandInSession.idleUntil(() -> StandInSession.findText(root(main), text) != null));
    }

    /** Taps the view that handles taps on the shown text. */
    private static void tap(MainActivity main, String text) {
        View view = StandInSession.findText(root(main), text);
        assertNotNull("'" + text + "' is not on the screen", view);
        // The text view itself often has no listener; the row or card that holds it does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        StandInSession.assertCanBeTapped(view);
        view.performClick();
    }

    @Test
    public void temperatureMonitorsCardShowsTheReadingTheServerHas() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForShown(main, main.getString(R.string.sbtm_title));
        waitForReading(main, "Freezer Monitor", "-4");

        // the freezer warmed up since the dashboard was read: the next dashboard shows it
        account().setDeviceAttribute("sbtml", "did", "211", "temp", "10");
        // A refresh reads the dashboard again, so it picks up the changed temperature.
        StandInSession.dashboard(main).onRefresh();
        waitForReading(main, "Freezer Monitor", "10");
    }

    /** Waits until the sensor's row shows this temperature. */
    private static void waitForReading(MainActivity main, String sensor, String degrees) throws InterruptedException {
        // The expected text is formatted from the x_degrees resource, so "-4" is compared in the
        // resource's wording.
        String reading = main.getString(R.string.x_degrees, degrees);
        assertTrue(sensor + " never read " + reading, StandInSession.idleUntil(() -> {
            View name = StandInSession.findText(root(main), sensor);
            // The temperature view is looked up under the name's parent, so it must sit in the
            // same row as the name.
            return name != null && reading.contentEquals(((android.widget.TextView) ((View) name.getParent()).findViewById(R.id.rts_temp)).getText());
        }));
    }

    @Test
    public void noiseCardShowsTheMonitorAndItsScreenReadsTheStateTheServerHasNow() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForShown(main, main.getString(R.string.menu_noise_monitors));
        waitForShown(main, "Nursery Noise Monitor");
        waitForShown(main, main.getString(R.string.noise_monitor_active));

        // the nursery has gone quiet since the dashboard was read
        account().setDeviceAttribute("nsl", "id", "221", "ss", "2");
        // Taken after the server's state changes but before the tap, so only the screen's own
        // request can match.
        int since = MenuScreens.requestCount();
        tap(main, main.getString(R.string.menu_noise_monitors));

        MenuScreens.waitForRequest("GetNoiseSensorsList", since);
        // The normal state shows only if the screen uses the new server value rather than the
        // state the dashboard already read.
        waitForShown(main, main.getString(R.string.noise_monitor_normal));
        waitForShown(main, "Nursery Noise Monitor");
    }

    @Test
    public void solarCardShowsTodaysProductionAndTheSolarScreenReadsTheInverterNow() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForShown(main, main.getString(R.string.solar_energy));
        waitForShown(main, "3.2");
        waitForShown(main, "12.5");

        // the sun came out since the dashboard was read
        account().setDashboardAttribute("tsd", "cpo", "4.8");
        int since = MenuScreens.requestCount();
        tap(main, main.getString(R.string.solar_energy));

        MenuScreens.waitForRequest("GetSolarData", since);
        // The production value set just above, read by the solar screen's own request.
        waitForShown(main, "4.8");
        waitForShown(main, "12.5");
        // today's consumption and gallons saved so far
        waitForShown(main, "9.8");
        waitForShown(main, "0.7");

        // the other tabs: yesterday's production, its graph from its sunrise (7:00 GMT) to its sunset (17:00 GMT), and the past month's
        ((View) StandInSession.findText(root(main), main.getString(R.string.yesterday_tab_title)).getParent()).performClick();
        waitForShown(main, "14.1");
        // Dividing by a day's milliseconds and multiplying back gives today's 00:00 GMT, and
        // taking one more day off gives yesterday's GMT midnight.
        long yesterday = System.currentTimeMillis() / 86400000L * 86400000L - 86400000L;
        SimpleDateFormat time = new SimpleDateFormat("h:mm a", Locale.ROOT);
        // Formatted in the app's time zone, the same zone the graph's labels are written in.
        time.setTimeZone(AlarmDateUtils.getTimeZone());
        // Yesterday's sunrise and sunset at 7:00 and 17:00 GMT, in the form the graph's labels
        // take.
        waitForShown(main, time.format(new Date(yesterday + 7 * 3600000L)));
        waitForShown(main, time.format(new Date(yesterday + 17 * 3600000L)));
        ((View) StandInSession.findText(root(main), main.getString(R.string.last_month_tab_title)).getParent()).performClick();
        // The past month's production, shown once its tab is pressed.
        waitForShown(main, "402.5");
    }
}

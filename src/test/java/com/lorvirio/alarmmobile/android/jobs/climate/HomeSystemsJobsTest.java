package com.lorvirio.alarmmobile.android.jobs.climate;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.util.Map;

import standin.server.DemoAccount;

/** Audio, irrigation, energy, cars and wellness as the user reaches them from the dashboard and the menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeSystemsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    /** View animations run only when drawn, as on a device (the cards' polling pulses would replay forever). */
    @Before
    public void drawnViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    @Test
    public void audioCardPausesTheRadioAndOpensThePlaybackScreenOnTheZones() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        waitForText(main, main.getString(R.string.menu_audio));
        waitForText(main, "Radio");
        int since = requestCount();

        main.findViewById(R.id.audio_play_pause_button_container).performClick();
        Map<String, String> sent = waitForRequest("ChangeSourcePlayState", since);
        assertEquals("radio", sent.get("RemoteSourceIds"));
        assertEquals("0", sent.get("PlayState"));
        assertEquals("false", account().getAudioSourceAttribute("241", "radio", "ip"));

        StandInSession.tap(main.findViewById(R.id.audio_source_text));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
            .anyMatch(f -> f.getClass().getSimpleName().equals("AudioPlaybackFragment"))));
        // the playback screen opens on the controller's zones, not on its error
        assertTrue(idleUntil(() -> main.findViewById(R.id.audio_main_content) != null && main.findViewById(R.id.audio_main_content).isShown()));
    }

    /** The shown text view under root whose text starts with prefix, or null. */
    private static TextView textStarting(View root, String prefix) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textStarting(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView waitForTextStarting(MainActivity main, String prefix) throws InterruptedException {
        TextView[] found = new TextView[1];
        assertTrue("not shown: " + prefix, idleUntil(() -> (found[0] = textStarting(main.getWindow().getDecorView(), prefix)) != null));
        return found[0];
    }

    @Test
    public void irrigationScreenShowsTheWateringZoneAndStopsIt() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_irrigation);

        waitForRequest("GetIrrigationDetails", since);
        waitForText(main, "Yard Sprinklers");
        waitForTextStarting(main, "Front Lawn: " + main.getString(R.string.irrigation_watering_now));
        StandInSession.tap(waitForText(main, main.getString(R.string.irrigation_stop_watering)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals("251", waitForRequest("StopIrrigationWatering", since).get("ControllerDeviceId"));
        assertEquals("false", account().getIrrigationZoneAttribute("251", "1", "icw"));
        // the next poll reports the controller: the lawn is no longer watering
        assertTrue(idleUntil(() -> textStarting(main.getWindow().getDecorView(), "Front Lawn: ") != null
            && textStarting(main.getWindow().getDecorView(), "Front Lawn: " + main.getString(R.string.irrigation_watering_now)) == null));
    }

    @Test
    public void carsScreenShowsTheCarAndItsTrips() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_cars);

        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
            .anyMatch(f -> f.getClass().getSimpleName().equals("CarsFragment"))));
        ((View) waitForText(main, main.getString(R.string.car_trips_tab)).getParent()).performClick();
        assertEquals("261", waitForRequest("GetAllTrips", since).get("DeviceId"));
    }

    @Test
    public void wellnessScreenShowsTheDaysActivityAndTheLearnedBehaviors() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_wellness);

        waitForRequest("GetWellnessActivity", since);
        waitForRequest("GetWellnessBehavior", since);
        assertTrue(idleUntil(() -> MenuScreens.findAnyText(main.getWindow().getDecorView(), "Wake Up Time") != null));
    }
}

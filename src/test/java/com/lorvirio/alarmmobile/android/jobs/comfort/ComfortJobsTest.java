package com.lorvirio.alarmmobile.android.jobs.comfort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** Comfort jobs as the user reaches them from the dashboard cards. */
@RunWith(RobolectricTestRunner.class)
public class ComfortJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /** The last request of this Action the server received, or null. */
    private static Map<String, String> lastRequest(String action) {
        Map<String, String> found = null;
        for (Map<String, String> form : StandInSession.server().getAccount().getRequests()) {
            if (action.equals(form.get("Action"))) {
                found = form;
            }
        }
        return found;
    }

    private static int count(String action) {
        int n = 0;
        for (Map<String, String> form : StandInSession.server().getAccount().getRequests()) {
            if (action.equals(form.get("Action"))) {
                n++;
            }
        }
        return n;
    }

    /** The view with this id in the row of the light or group named name on main's screen. */
    private static View inRow(MainActivity main, String name, int id) {
        return rowHolding(StandInSession.findText(main.getWindow().getDecorView(), name), id).findViewById(id);
    }

    /** The nearest ancestor of view that holds a view with this id. */
    private static View rowHolding(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        return shown(root, id, null);
    }

    /** The shown view with this id or content description under root, or null. */
    private static View shown(View root, int id, String description) {
        if (root.isShown() && (root.getId() == id || description != null && description.contentEquals(String.valueOf(root.getContentDescription())))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id, description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thermostatCardRaisesHeatSetPoint() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View up = shown(main.getWindow().getDecorView(), R.id.thermostat_page_target_temp_upper_bound_up_button);
        ViewGroup row = (ViewGroup) up.getParent();
        TextView setPoint = (TextView) row.getChildAt(row.indexOfChild(up) - 1);
        assertTrue(setPoint.getText().toString(), setPoint.getText().toString().contains("68"));

        StandInSession.tap(up);
        assertTrue(setPoint.getText() + " enabled " + up.isEnabled(), setPoint.getText().toString().contains("69"));
        // the presses are gathered for a moment before one command goes out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(StandInSession.idleUntil(() -> lastRequest("SetThermostatMode") != null));
        Map<String, String> sent = lastRequest("SetThermostatMode");
        assertEquals("61", sent.get("DeviceId"));
        assertEquals("1", sent.get("TemperatureMode"));
        assertEquals("69.0", sent.get("HeatSetpoint"));
        // in heat mode the command moves the heat set point only
        assertEquals("69.0", StandInSession.server().getAccount().getDeviceAttribute("tl", "did", "61", "hsb"));
        assertEquals("76", StandInSession.server().getAccount().getDeviceAttribute("tl", "did", "61", "asb"));

        // the card shows the new set point, not the thermostat's old one, while the command is on its way
        assertTrue(setPoint.getText().toString().contains("69"));

        // the card's footer opens on the thermostat's remote temperature sensors, beside its page
        View footer = shown(main.getWindow().getDecorView(), 0, main.getString(R.string.card_thermostat_temp_sensor_footer_closed));
        footer.performClick();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(main.getWindow().getDecorView(), "Bedroom Sensor") != null));
    }

    @Test
    public void lightsCardTurnsLightOnAndLightsScreenShowsIt() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(main.getWindow().getDecorView(), "Porch Light") != null));
        View row = rowHolding(StandInSession.findText(main.getWindow().getDecorView(), "Porch Light"), R.id.light_row_light_on_button);

        int commands = count("TurnLightsOnOffWithDimming");
        StandInSession.tap(row.findViewById(R.id.light_row_light_on_button));
        assertTrue(StandInSession.idleUntil(() -> count("TurnLightsOnOffWithDimming") > commands));
        // a dimmer switched on at level 0 comes on fully
        assertTrue(lastRequest("TurnLightsOnOffWithDimming").get("LightCommands").startsWith("41,100,true"));

        // the lights screen reads the list again from the server
        int reads = count("GetLightsList");
        View lightsCard = main.findViewById(R.id.card_lights_layout);
        lightsCard.findViewById(R.id.card_main_layer).performClick();
        assertTrue(StandInSession.idleUntil(() -> count("GetLightsList") > reads));
        assertTrue(StandInSession.idleUntil(() -> {
            TextView name = StandInSession.findText(main.getWindow().getDecorView(), "Porch Light");
            return name != null && main.findViewById(R.id.card_lights_layout) == null
                && "100%".contentEquals(((TextView) rowHolding(name, R.id.light_row_light_dimmer_label)
                    .findViewById(R.id.light_row_light_dimmer_label)).getText());
        }));

        // Off on the lights screen: the screen redraws the light the server turned off, without its level
        StandInSession.tap(inRow(main, "Porch Light", R.id.light_row_light_off_button));
        assertTrue(StandInSession.idleUntil(() -> ((TextView) inRow(main, "Porch Light", R.id.light_row_light_dimmer_label)).getText().length() == 0));
        assertEquals("false", StandInSession.server().getAccount().getDeviceAttribute("lil", "lid", "41", "los"));
    }

    // A light turned off from the dashboard card shows off in the card's row (its level gone) once answered
    @Test
    public void lightsCardShowsTheLightItTurnsOff() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(main.getWindow().getDecorView(), "80%") != null));
        StandInSession.tap(inRow(main, "Living Room Lamp", R.id.light_row_light_off_button));

        assertTrue(StandInSession.idleUntil(() -> ((TextView) inRow(main, "Living Room Lamp", R.id.light_row_light_dimmer_label)).getText().length() == 0));
        assertEquals("false", StandInSession.server().getAccount().getDeviceAttribute("lil", "lid", "42", "los"));
    }

    // A group row's Off on the dashboard card shows at once on the group's light rows below it
    @Test
    public void lightsCardGroupRowTurnsItsLightsOff() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(main.getWindow().getDecorView(), "Living Room Lamp") != null));
        StandInSession.tap(inRow(main, "Living Room Lamp", R.id.light_row_light_on_button));
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(main.getWindow().getDecorView(), "80%") != null));

        int reads = count("GetLightsList");
        StandInSession.tap(inRow(main, "Downstairs", R.id.light_row_light_off_button));
        assertTrue(StandInSession.idleUntil(() -> ((TextView) inRow(main, "Living Room Lamp", R.id.light_row_light_dimmer_label)).getText().length() == 0));
        assertEquals("false", StandInSession.server().getAccount().getDeviceAttribute("lil", "lid", "42", "los"));
        // the rows come from the kept list, not from reading the lights again
        assertEquals(reads, count("GetLightsList"));
    }
}

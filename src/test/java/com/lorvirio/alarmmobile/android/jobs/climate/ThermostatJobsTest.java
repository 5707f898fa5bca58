package com.lorvirio.alarmmobile.android.jobs.climate;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.view.HorizontalBarContainer;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.server.DemoAccount;

/** Thermostat settings, schedules, remote temperature sensors and the HVAC dashboard, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ThermostatJobsTest {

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

    /** The shown view with this id (or content description) under root, or null. */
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

    private static View waitForShown(MainActivity main, int id) throws InterruptedException {
        View[] found = new View[1];
        assertTrue("not shown: " + main.getResources().getResourceEntryName(id),
            idleUntil(() -> (found[0] = shown(main.getWindow().getDecorView(), id, null)) != null));
        return found[0];
    }

    /** Scrolls the view on screen, as a finger would, and fails unless all of its height is then in the window. */
    private static void assertReachable(MainActivity main, View view) throws InterruptedException {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue(main.getResources().getResourceEntryName(view.getId()) + " can't be reached",
            idleUntil(() -> view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()));
    }

    /** The Thermostats screen, from the menu, showing the demo thermostat. */
    private static MainActivity thermostatsScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        MenuScreens.openMenuItem(main, R.string.menu_thermostats);
        waitForShown(main, R.id.thermostat_page_schedule_layout);
        return main;
    }

    @Test
    public void settingsShowTheThermostatsSwingAndSaveTheChange() throws Exception {
        MainActivity main = thermostatsScreen();
        int since = requestCount();
        View settings = shown(main.getWindow().getDecorView(), 0, main.getString(R.string.thermostat_settings));
        assertNotNull("no settings button", settings);
        settings.performClick();
        // while the settings load, the page shows its spinner and none of its sections or buttons
        View loading = null;
        for (int i = 0; i < 300 && loading == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            loading = main.findViewById(R.id.loading_panel);
        }
        assertNotNull("the settings page never opened", loading);
        assertTrue("no spinner while loading", loading.isShown() && MenuScreens.findView(loading, ProgressBar.class) != null);
        int[] parts = {R.id.user_settings_layout, R.id.advanced_settings_layout, R.id.installation_settings_layout,
            R.id.thermostat_settings_humidity_control_settings_layout, R.id.save_cancel_layout};
        for (int id : parts) {
            assertFalse(main.getResources().getResourceEntryName(id) + " shown while loading", main.findViewById(id).isShown());
        }

        waitForRequest("GetThermostatSettings", since);
        View swing = main.findViewById(R.id.thermostat_swing_options_layout);
        TextView value = swing.findViewById(R.id.value_item);
        assertTrue(idleUntil(() -> "1.0".contentEquals(value.getText())));
        // loaded, the user settings show alone, with Apply and Cancel, and the spinner is gone
        for (int id : parts) {
            boolean alone = id == R.id.user_settings_layout || id == R.id.save_cancel_layout;
            assertEquals(main.getResources().getResourceEntryName(id), alone, main.findViewById(id).isShown());
        }
        assertFalse("spinner left after loading", loading.isShown());
        // the rows of items the thermostat doesn't have (heat and cool set points) are not shown
        for (int id : new int[] {R.id.thermostat_heat_setpoint_layout, R.id.thermostat_cool_setpoint_layout}) {
            assertFalse(main.getResources().getResourceEntryName(id) + " shown with no item", main.findViewById(id).isShown());
        }
        StandInSession.assertCanBeTapped(main.findViewById(R.id.thermostat_settings_cancel_button));
        swing.findViewById(R.id.plus_item).performClick();
        assertEquals("1.5", value.getText().toString());
        StandInSession.tap(main.findViewById(R.id.thermostat_settings_apply_button));

        Map<String, String> sent = waitForRequest("SetThermostatSettings", since);
        assertTrue(sent.get("SettingsXml"), sent.get("SettingsXml").contains("<tsci id=\"6\" v=\"1.5\""));
        assertEquals("1.5", account().getThermostatSetting("61", "6"));
    }

    /** The settings page, from the Thermostats screen's settings button, once the settings have loaded. */
    private static MainActivity settingsPage() throws Exception {
        MainActivity main = thermostatsScreen();
        shown(main.getWindow().getDecorView(), 0, main.getString(R.string.thermostat_settings)).performClick();
        waitForShown(main, R.id.thermostat_settings_apply_button);
        return main;
    }

    @Test
    public void advancedSettingsReachInstallationAndApplyAndSendAChangeOnceWarned() throws Exception {
        MainActivity main = settingsPage();
        int since = requestCount();
        // the row titled with the advanced settings opens them
        StandInSession.tap(waitForText(main, main.getString(R.string.thermostat_advanced_settings)));
        View differential = waitForShown(main, R.id.thermostat_heating_differential_options_layout);
        TextView value = differential.findViewById(R.id.value_item);
        assertEquals("1.0", value.getText().toString());
        differential.findViewById(R.id.plus_item).performClick();
        assertEquals("1.5", value.getText().toString());
        // the page scrolls to its titled installation row, and Apply is on screen below it
        View installation = waitForShown(main, R.id.thermostat_installation_settings_layout);
        assertReachable(main, installation);
        assertNotNull("the installation row has no title",
            StandInSession.findText(installation, main.getString(R.string.thermostat_installation_settings)));
        View apply = main.findViewById(R.id.thermostat_settings_apply_button);
        assertReachable(main, apply);
        StandInSession.tap(apply);

        // Apply warns first; confirmed, it sends the change and the server keeps it
        assertTrue("no warning", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
            && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Map<String, String> sent = waitForRequest("SetThermostatSettings", since);
        assertTrue(sent.get("SettingsXml"), sent.get("SettingsXml").contains("<tsci id=\"31\" v=\"1.5\""));
        assertEquals("1.5", account().getThermostatSetting("61", "31"));
    }

    @Test
    public void humidityControlTurnedOffWithAHigherDehumidifyPointIsSaved() throws Exception {
        MainActivity main = settingsPage();
        int since = requestCount();
        TextView status = (TextView) waitForShown(main, R.id.humidity_settings_status_text);
        assertEquals(main.getString(R.string.on), status.getText().toString());
        // the row titled with humidity control opens its page: control on, humidify at 35% and dehumidify at 55%
        StandInSession.tap(waitForText(main, main.getString(R.string.thermostat_humidity_control)));
        CompoundButton control = (CompoundButton) waitForShown(main, R.id.humidity_toggle_switch);
        RangeSeekBar<?> points = main.findViewById(R.id.thermostat_humidity_range_seekbar);
        assertTrue("control shown off", control.isChecked());
        assertEquals(35, points.getSelectedMinValue());
        assertEquals(55, points.getSelectedMaxValue());
        StandInSession.assertCanBeTapped(control);
        control.performClick();
        // the dehumidify thumb dragged to 60% (the bar runs from 10% to 80%, inside 16dp each side)
        float padding = 16 * main.getResources().getDisplayMetrics().density;
        float x = padding + (60 - 10) / 70f * (points.getWidth() - 2 * padding);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            points.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, points.getHeight() / 2f, 0));
        }
        // the Back key shows the settings again, with humidity control off
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("humidity control not Off: " + status.getText(),
            idleUntil(() -> status.isShown() && main.getString(R.string.off).contentEquals(status.getText())));
        StandInSession.tap(main.findViewById(R.id.thermostat_settings_apply_button));

        Map<String, String> sent = waitForRequest("SetThermostatSettings", since);
        assertEquals("false", sent.get("HumidityControlEnabled"));
        assertEquals("35", sent.get("HumidifySetpoint"));
        assertEquals("60", sent.get("DehumidifySetpoint"));
        assertEquals("false", account().getAccountAttribute("gtsr", "hc"));
        assertEquals("35", account().getAccountAttribute("gtsr", "hs"));
        assertEquals("60", account().getAccountAttribute("gtsr", "ds"));
    }

    @Test
    public void humidityPointsBothDraggedToTheTopCanBeSeparatedAgain() throws Exception {
        MainActivity main = settingsPage();
        StandInSession.tap(waitForText(main, main.getString(R.string.thermostat_humidity_control)));
        waitForShown(main, R.id.humidity_toggle_switch);
        RangeSeekBar<?> points = main.findViewById(R.id.thermostat_humidity_range_seekbar);
        float padding = 16 * main.getResources().getDisplayMetrics().density;
        // dehumidify dragged from 55% to 80%, humidify from 35% up to it, then a touch at 50%
        for (int[] drag : new int[][] {{55, 80}, {35, 80}, {50, 50}}) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                float x = padding + ((action == MotionEvent.ACTION_DOWN ? drag[0] : drag[1]) - 10) / 70f * (points.getWidth() - 2 * padding);
                points.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, points.getHeight() / 2f, 0));
            }
        }
        // the touch below the joined points moves the humidify point down to it
        assertEquals(50, points.getSelectedMinValue());
        assertEquals(80, points.getSelectedMaxValue());
    }

    @Test
    public void heatScheduleLoadsFromTheThermostatAndIsSavedBack() throws Exception {
        MainActivity main = thermostatsScreen();
        int since = requestCount();
        openHeatSchedule(main);
        assertEquals("1", waitForRequest("GetThermostatSchedules", since).get("TemperatureMode"));
        // the footer holds Save and Cancel, in the group read-only users don't get, and no other field
        View editable = waitForShown(main, R.id.edit_schedule_editable_buttons_layout);
        for (int id : new int[] {R.id.edit_schedules_save_button, R.id.edit_schedules_cancel_button}) {
            StandInSession.assertCanBeTapped(waitForShown(main, id));
            assertNotNull(main.getResources().getResourceEntryName(id) + " is outside the edit buttons", editable.findViewById(id));
        }
        assertNull("a text field in the footer", MenuScreens.findView(main.findViewById(R.id.footer_layout), EditText.class));
        // the weekdays' period at noon (away) becomes home; opened again, its home set point goes up a degree
        tapPeriodAtNoon(main);
        waitForShown(main, R.id.away_setpoint_layout);
        waitForShown(main, R.id.home_setpoint_layout).performClick();
        main.onBackPressed();
        tapPeriodAtNoon(main);
        waitForShown(main, R.id.home_arrow_up_glyph).performClick();
        main.onBackPressed();
        // the week, with the period's new mode and set point, goes back with Save
        StandInSession.tap(waitForShown(main, R.id.edit_schedules_save_button));

        Map<String, String> sent = waitForRequest("SetThermostatSchedules", since);
        assertEquals("1", sent.get("TemperatureMode"));
        List<String> held = account().getThermostatSchedule("61", "1");
        assertEquals(held.toString(), 35, held.size());
        // the weekdays' noon period, home now at the raised home set point
        assertTrue(held.toString(), held.stream().anyMatch(t -> t.endsWith(",1020,69.0,2")));
        // opened again with the seven days Save made, a period's page still brings its Sleep column and set point on screen
        openHeatSchedule(main);
        tapPeriodAtNoon(main);
        for (int id : new int[] {R.id.sleep_title, R.id.sleep_setpoint}) {
            assertReachable(main, waitForShown(main, id));
        }
    }

    /** A schedule period of a thermostat that pairs remote sensors offers them (its sensor row was hidden for exactly such thermostats). */
    @Test
    public void aSchedulePeriodOpensTheRemoteSensors() throws Exception {
        MainActivity main = thermostatsScreen();
        openHeatSchedule(main);
        tapPeriodAtNoon(main);
        StandInSession.tap(waitForShown(main, R.id.schedule_temp_sensors_layout));
        waitForText(main, "Bedroom Sensor");
        waitForText(main, "Nursery Sensor");
    }

    /** Opens the thermostat's heat schedule from its page and waits until the schedule has loaded. */
    private static void openHeatSchedule(MainActivity main) throws InterruptedException {
        waitForShown(main, R.id.thermostat_page_schedule_layout).performClick();
        TextView[] heat = new TextView[1];
        assertTrue("no heat schedule to edit", idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && (heat[0] = StandInSession.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.heat))) != null));
        StandInSession.tap(heat[0]);
        View save = waitForShown(main, R.id.edit_schedules_save_button);
        assertTrue("the schedule never loaded", idleUntil(save::hasOnClickListeners));
    }

    /** Taps the first day's period at 12:00 on the schedule's bars (4:00 at the top, an hour a row below the labels). */
    private static void tapPeriodAtNoon(MainActivity main) throws InterruptedException {
        assertTrue(idleUntil(() -> MenuScreens.findView(main.getWindow().getDecorView(), HorizontalBarContainer.class) != null));
        View bars = ((ViewGroup) MenuScreens.findView(main.getWindow().getDecorView(), HorizontalBarContainer.class)).getChildAt(0);
        assertTrue(idleUntil(() -> bars.getWidth() > 0));
        float top = 30 * main.getResources().getDisplayMetrics().density;
        float x = bars.getWidth() / 4f;
        float y = top + (bars.getHeight() - top) / 25f * 8.5f;
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void remoteSensorRowOpensTheSensorsAndTheChosenOneReachesTheThermostat() throws Exception {
        MainActivity main = thermostatsScreen();
        int since = requestCount();
        StandInSession.tap(waitForShown(main, R.id.rts_layout));

        View bedroom = (View) waitForText(main, "Bedroom Sensor").getParent();
        waitForText(main, "Nursery Sensor");
        CheckBox chosen = bedroom.findViewById(R.id.temp_sensor_check_box);
        assertTrue("the bedroom sensor can't be chosen", chosen.isEnabled() && !chosen.isChecked());
        bedroom.performClick();
        assertTrue(chosen.isChecked());
        main.onBackPressed();

        waitForRequest("SetThermostatTemperatureSensors", since);
        assertTrue("sent: " + account().getRequests().subList(since, account().getRequests().size()),
            idleUntil(() -> "231;61".equals(account().getDeviceAttribute("tl", "did", "61", "rtsid"))));
        // the thermostat's page now averages its own reading with one more sensor: 71 and 69
        waitForText(main, main.getResources().getString(R.string.multi_sensor_indicator, 1));
        assertEquals("70.0", account().getDeviceAttribute("tl", "did", "61", "fat"));
        waitForText(main, main.getString(R.string.x_degrees, "70"));
        // with neither the sensor nor the thermostat chosen, the thermostat goes by its own reading again
        StandInSession.tap(waitForShown(main, R.id.rts_layout));
        ((View) waitForText(main, "Bedroom Sensor").getParent()).performClick();
        ((ViewGroup) waitForShown(main, R.id.select_remote_temp_sensors_list)).getChildAt(0).performClick();
        main.onBackPressed();
        assertTrue(idleUntil(() -> "".equals(account().getDeviceAttribute("tl", "did", "61", "rtsid"))));
        waitForText(main, main.getString(R.string.x_degrees, "71"));
    }

    @Test
    public void hvacDashboardCodeOpensTheSystemPerformancePage() throws Exception {
        StandInSession.mainScreen();
        int since = requestCount();
        // what a notification or link for the thermostat's HVAC dashboard hands the launcher (code 27)
        Intent toLogin = new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)
            .putExtra("ACTIVITY_TO_LAUNCH", 27).putExtra("EXTRA_DEVICE_ID", 61);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();

        assertEquals("60", waitForRequest("GetWebViewUrl", since).get("WebViewItem"));
        String page = StandInSession.server().getBaseUrl() + "/web/60/61";
        assertTrue(idleUntil(() -> {
            WebView web = MenuScreens.findView(main.getWindow().getDecorView(), WebView.class);
            return web != null && page.equals(shadowOf(web).getLastLoadedUrl());
        }));
    }
}

package com.lorvirio.alarmmobile.android.jobs.comfort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvirio.alarmmobile.android.ActionableNotificationService;
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.DemoAccount;

/** Scenes, switches, shades, water and thermostat modes as the user reaches them from the dashboard, the menu and a push. */
@RunWith(RobolectricTestRunner.class)
public class AutomationJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /**
     * The account is fetched again on each call instead of being cached.
     */
    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    /** The last request of this Action the server received, or null. */
    private static Map<String, String> lastRequest(String action) {
        // Each match overwrites found, so the last one wins: for a log [A1, B, A2], looking up A
        // gives A2, and an empty or non-matching log gives null.
        Map<String, String> found = null;
        // The log is the server's, and the server is shared by the class, so a match may come from
        // an earlier test unless the caller waits for a new one.
        for (Map<String, String> form : account().getRequests()) {
            if (action.equals(form.get("Action"))) {
                found = form;
            }
        }
        return found;
    }

    private static View root(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    /** Waits until the text is shown and returns the nearest view around it that holds a view with this id. */
    private static View rowHolding(MainActivity main, String text, int id) throws InterruptedException {
        // This assertion turns a missing text into a readable failure instead of a
        // NullPointerException in the climb below.
        assertTrue("'" + text + "' is not on the screen", StandInSession.idleUntil(() -> StandInSession.findText(root(main), text) != null));
        View view = StandInSession.findText(root(main), text);
        // findViewById also checks the view itself, so the climb stops at the first view, itself
        // included, that holds the id; the loop relies on some ancestor holding it.
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void scenesCardRunsTheSceneAndItsLockLocks() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(root(main), "Good Night") != null));
        View scene = StandInSession.findText(root(main), "Good Night");
        // The text view may not take clicks itself, so the loop climbs to the nearest ancestor
        // with a click listener.
        while (!scene.hasOnClickListeners()) {
            scene = (View) scene.getParent();
        }
        scene.performClick();
        // The wait's result is not asserted; the cast below fails if no MaterialDialog has
        // appeared.
        StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Good Night", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(StandInSession.idleUntil(() -> lastRequest("ExecuteActionSet") != null));
        // "101" is the scene's ID as the server knows it.
        assertEquals("101", lastRequest("ExecuteActionSet").get("ID"));
        // the scene locks the back door on the server
        assertTrue(StandInSession.idleUntil(() -> "2".equals(account().getDeviceAttribute("loil", "id", "32", "ls"))));
        // and turns the porch light on and heats the living room to 64
        assertTrue(StandInSession.idleUntil(() -> "64".equals(account().getDeviceAttribute("tl", "did", "61", "hsb"))));
        // This value is read once after the set point wait, so it assumes the scene's light change
        // is stored no later than the thermostat change.
        assertEquals("true", account().getDeviceAttribute("lil", "lid", "41", "los"));
    }

    @Test
    public void switchesCardTurnsTheSwitchOn() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View row = rowHolding(main, "Coffee Maker", R.id.device_row_on_button);
        // performClick is used here, skipping StandInSession.tap.
        row.findViewById(R.id.device_row_on_button).performClick();

        assertTrue(StandInSession.idleUntil(() -> lastRequest("OnOffDeviceSwitches") != null));
        assertEquals("111", lastRequest("OnOffDeviceSwitches").get("DeviceIdsList"));
        // The DesiredStatus sent matches the "ss" value that the server is then expected to store
        // for switch 111.
        assertEquals("3", lastRequest("OnOffDeviceSwitches").get("DesiredStatus"));

        assertTrue(StandInSession.idleUntil(() -> "3".equals(account().getDeviceAttribute("swil", "id", "111", "ss"))));

        // the card row shows the switch as on
        String on = main.getString(R.string.switch_accessibility_turned_on, "Coffee Maker");
        // The row reports the switch state through the content description of the name text, not
        // through a visible label.
        assertTrue(StandInSession.idleUntil(() -> on.contentEquals(StandInSession.findText(root(main), "Coffee Maker").getContentDescription())));
    }

    @Test
    public void shadesCardOpensTheShade() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // The status view is found once and reused, so the later wait sees its text change in
        // place.
        View status = rowHolding(main, "Bedroom Shade", R.id.device_status).findViewById(R.id.device_status);
        assertEquals(main.getString(R.string.closed), ((TextView) status).getText().toString());
        // The shade row needs no wait here, because rowHolding above already waited for the text.
        tap(main, "Bedroom Shade");

        assertTrue(StandInSession.idleUntil(() -> lastRequest("SetShadesState") != null));
        Map<String, String> sent = lastRequest("SetShadesState");
        assertEquals("121", sent.get("ShadesList"));
        assertEquals("3", sent.get("DesiredStatus"));
        assertEquals("100", sent.get("DesiredLevel"));
        String open = main.getString(R.string.open);
        assertTrue(StandInSession.idleUntil(() -> open.contentEquals(((TextView) status).getText())));
        assertEquals("3", account().getDeviceAttribute("sil", "id", "121", "ss"));
    }

    @Test
    public void waterCardClosesTheValve() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(root(main), "Main Water Valve") != null));
        tap(main, "Main Water Valve");
        // an open valve offers only Close
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(root(main), main.getString(R.string.water_valve_close)) != null));
        // The Open label must be absent at the same moment that Close is shown.
        assertEquals(null, StandInSession.findText(root(main), main.getString(R.string.water_valve_open)));
        tap(main, main.getString(R.string.water_valve_close));

        assertTrue(StandInSession.idleUntil(() -> lastRequest("OpenCloseWaterValves") != null));
        Map<String, String> sent = lastRequest("OpenCloseWaterValves");
        assertEquals("131", sent.get("DeviceId"));
        assertEquals("0", sent.get("DesiredState"));
        // The valve state is read once, right after the request is seen, so the server must update
        // it while handling that request; the event log, by contrast, is polled.
        assertEquals("2", account().getDeviceAttribute("wvl", "wid", "131", "ws"));
        assertTrue(StandInSession.idleUntil(() -> account().getEventDescriptions().contains("Main Water Valve Closed")));
    }

    @Test
    public void thermostatScreenChangesTheModeToCool() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // The search starts at the thermostat card's up button and climbs to the ancestor holding
        // card_main_layer, which opens the thermostat page when clicked.
        View header = shown(root(main), R.id.thermostat_page_target_temp_upper_bound_up_button);
        while (header.findViewById(R.id.card_main_layer) == null) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.card_main_layer).performClick();
        View[] mode = new View[1];
        // The mode layout must be shown and also have a click listener before it is tapped.
        assertTrue(StandInSession.idleUntil(() -> (mode[0] = shown(root(main), R.id.thermostat_page_mode_layout)) != null
            && mode[0].hasOnClickListeners()));
        StandInSession.tap(mode[0]);
        StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog modes = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The loop finds the index of the item whose text is the cool label, keeping -1 if none
        // matches.
        int cool = -1;
        for (int i = 0; i < modes.getItems().size(); i++) {
            cool = main.getString(R.string.cool).contentEquals(modes.getItems().get(i)) ? i : cool;
        }
        modes.setSelectedIndex(cool);
        modes.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(StandInSession.idleUntil(() -> lastRequest("SetThermostatMode") != null));
        Map<String, String> sent = lastRequest("SetThermostatMode");
        assertEquals("61", sent.get("DeviceId"));
        // The TemperatureMode sent matches the "tm" value the server then stores for thermostat
        // 61.
        assertEquals("2", sent.get("TemperatureMode"));
        assertTrue(StandInSession.idleUntil(() -> "2".equals(account().getDeviceAttribute("tl", "did", "61", "tm"))));
        String coolText = main.getString(R.string.cool);
        assertTrue(StandInSession.idleUntil(() -> {
            View current = shown(root(main), R.id.thermostat_page_current_mode);
            // contains rather than equals lets the current mode label carry other text around the
            // mode name.
            return current instanceof TextView && ((TextView) current).getText().toString().contains(coolText);
        }));
    }

    @Test
    public void waterScreenListsTheLeakSensorsAndTheSumpPump() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // Counting first makes waitForRequest match only the GetWaterList sent by opening this
        // screen.
        int since = MenuScreens.requestCount();
        MenuScreens.openMenuItem(main, R.string.menu_water);
        MenuScreens.waitForRequest("GetWaterList", since);
        // the meter's usage card comes first, the valve's next, the sensors' card last
        MenuScreens.waitForText(main, "Water Meter");
        RecyclerView cards = main.findViewById(R.id.water_v2_feature_cards_recycler_view);
        // Waiting for all three cards ensures position 2 exists before the scroll.
        assertTrue(StandInSession.idleUntil(() -> cards.getAdapter().getItemCount() == 3));
        cards.scrollToPosition(2);
        MenuScreens.waitForText(main, "Basement Leak Sensor");
        MenuScreens.waitForText(main, "Laundry Leak Sensor");
        // the pump is the third row of the sensors' list
        ((RecyclerView) main.findViewById(R.id.water_water_sensors_recycler_view)).scrollToPosition(2);
        MenuScreens.waitForText(main, "Sump Pump");
    }

    @Test
    public void ignoreButtonOfALeakPushClearsTheLeak() throws Exception {
        StandInSession.mainScreen();
        // The sensor's stored state is checked before the push, so the later change to "2" can be
        // credited to the Ignore action.
        assertEquals("3", account().getDeviceAttribute("wsl", "wid", "133", "ws"));
        // These are the push data fields for a leak event on sensor 133.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Basement Leak Sensor");
        data.put("Body", "Water detected at Basement Leak Sensor");
        data.put("EventTypeId", "258");
        data.put("EventSubTypeId", "1");
        data.put("DeviceId", "133");
        data.put("DeviceType", "63");
        data.put("CustomerId", "2001");
        data.put("ActionableNotificationType", "4007");
        data.put("Date", "2024-05-01T10:15:00");
        // The messaging service is built directly and given the message, so no real push delivery
        // takes place.
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        Application context = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification.Action ignore = null;
        // The last posted notification is taken as the one from this push; its actions are scanned
        // for the one titled with the ignore label, and the last such match wins.
        for (Notification.Action action : posted.get(posted.size() - 1).actions) {
            ignore = context.getString(R.string.water_meter_ignore_activity).contentEquals(action.title) ? action : ignore;
        }
        assertNotNull("the notification has no Ignore button", ignore);
        // The action's PendingIntent keeps the Intent it wraps in Robolectric's shadow, so the
        // service can be started with it directly, using flags 0 and start id 1.
        ServiceController<ActionableNotificationService> service =
            Robolectric.buildService(ActionableNotificationService.class, shadowOf(ignore.actionIntent).getSavedIntent()).create().startCommand(0, 1);

        assertTrue(StandInSession.idleUntil(() -> lastRequest("IgnoreWaterLeakEvent") != null));
        assertEquals("133", lastRequest("IgnoreWaterLeakEvent").get("DeviceId"));
        assertEquals("1", lastRequest("IgnoreWaterLeakEvent").get("EventSubTypeId"));
        assertTrue(StandInSession.idleUntil(() -> "2".equals(account().getDeviceAttribute("wsl", "wid", "133", "ws"))));
        // the host ends the service once its work is done: its worker thread would outlive the test
        service.destroy();
    }

    /** The shown view with this id under root, or null. */
    private static View shown(View root, int id) {
        // This search is the same depth-first walk as the other shown helper, except that it
        // compares the id before checking visibility.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view that handles taps on the shown text. */
    private static void tap(MainActivity main, String text) {
        // The text is looked up only once, so callers must first wait until it is on screen.
        View view = StandInSession.findText(root(main), text);
        assertNotNull("'" + text + "' is not on the screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        StandInSession.assertCanBeTapped(view);
        view.performClick();
    }
}

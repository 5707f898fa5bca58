package com.lorvirio.alarmmobile.android.jobs.notifications;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewEditNotificationFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Notification settings from the menu: the account's subscriptions are listed and a toggle changes one on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationSettingsTest.PlayServicesPresent.class)
public class NotificationSettingsTest {

    /** A device with Play services, which the screen asks for before it loads the settings. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /** Opens "Push notifications" from the menu and returns the switch of the subscription row titled name. */
    private static CompoundButton subscriptionSwitch(MainActivity main, String name) throws Exception {
        // Taken before the menu opens, so the settings request this opening causes is the one
        // matched.
        int since = requestCount();
        openMenuItem(main, R.string.menu_push);
        waitForRequest("GetPushNotificationSettings", since);
        View root = main.getWindow().getDecorView();
        assertTrue("the subscription " + name + " is not listed", idleUntil(() -> findText(root, name) != null));
        View row = findText(root, name);
        // findViewById searches a view and its descendants, so the loop stops at the first
        // ancestor whose subtree holds a switch.
        while (row.findViewById(R.id.notification_subscription_switch) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.notification_subscription_switch);
    }

    // The only recipient of a notification can't unsubscribe from it; the screen offers to pause it instead,
    // and the paused notification leaves the list.
    @Test
    public void theOnlyRecipientPausesTheNotificationInsteadOfUnsubscribing() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        CompoundButton garage = subscriptionSwitch(main, "Garage Door Left Open");
        // The garage notification starts out subscribed on the server.
        assertTrue(garage.isChecked());

        int since = requestCount();
        garage.performClick();
        // The click's dialog appears only after the looper runs, so it is waited for.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog));
        MaterialDialog pause = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's text must be the resource that offers a pause instead.
        assertEquals(main.getString(R.string.push_dialog_one_recipient_required_pause), pause.getContentView().getText().toString());
        pause.getActionButton(DialogAction.POSITIVE).performClick();

        Map<String, String> paused = waitForRequest("PauseNotification", since);
        // The pause names the garage notification's id and its type as the server lists them.
        assertEquals("603", paused.get("NotificationId"));
        assertEquals("3", paused.get("NotificationType"));
        View root = main.getWindow().getDecorView();
        assertTrue(idleUntil(() -> findText(root, "Garage Door Left Open") == null));
        // opened again, the server lists it no more
        main.onBackPressed();
        // Opening the screen again and waiting for Alarm means the list has been loaded afresh.
        subscriptionSwitch(main, "Alarm");
        // Checked without waiting because the new list is already on show.
        assertNull(findText(root, "Garage Door Left Open"));
    }

    // Manage notifications lists every notification with its description; a row opens its edit page.
    @Test
    public void manageNotificationsListsThemAndARowOpensItsEditPage() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        subscriptionSwitch(main, "Alarm");
        // the toolbar's Manage notifications button
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        // The toolbar's item with id 1 only exists once the screen has set up its menu; its action
        // view gets the click, not the item.
        assertTrue(idleUntil(() -> toolbar.getMenu().findItem(1) != null));
        toolbar.getMenu().findItem(1).getActionView().performClick();
        RecyclerView[] list = new RecyclerView[1];
        // Each pass looks the list up, lays it out, and looks for the description among its rows.
        assertTrue(idleUntil(() -> (list[0] = main.findViewById(R.id.notification_subscriptions_recycler_view)) != null
                && layOut(list[0]) && findAnyText(list[0], "When the garage door stays open") != null));
        // a section header holds its title only: the add button and the list are the page's
        assertNotNull(list[0].findViewById(R.id.notification_subscription_header));
        assertNull(list[0].findViewById(R.id.add_notification_fab));

        int since = requestCount();
        StandInSession.tap(findAnyText(list[0], "Garage Door Left Open"));
        // The edit page's address is asked for with the garage notification's id.
        assertEquals("603", waitForRequest("GetWebViewUrl", since).get("SpecificId"));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof WebViewEditNotificationFragment)));
    }

    /** Lays the list out as a phone screen would; true once it has rows. */
    private static boolean layOut(RecyclerView list) {
        // Measured and laid out by hand at a fixed phone size so the RecyclerView makes rows; the
        // result says whether it made any.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0;
    }

    @Test
    public void subscribingToANotificationReachesTheServer() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        CompoundButton alarm = subscriptionSwitch(main, "Alarm");
        // Alarm's row shows its description.
        assertTrue(findText(main.getWindow().getDecorView(), "Front Door Opened") != null);
        // Alarm starts out unsubscribed.
        assertFalse(alarm.isChecked());

        int since = requestCount();
        alarm.performClick();

        String subscribed = waitForRequest("SubscribeToNotifications", since).get("SubscribeNotifications");
        // The server's form carries the subscriptions as one string, which must name notification
        // 602.
        assertTrue(subscribed, subscribed.contains("ni=\"602\""));
        // opened again, the screen shows the server's new state
        main.onBackPressed();
        // The switch on the reopened screen comes from the server's state, not from the earlier
        // tap.
        assertTrue(subscriptionSwitch(main, "Alarm").isChecked());
    }

    // A sound picked for the other notifications shows on the sounds page and reaches the server's account.
    @Test
    public void aPickedSoundIsShownAndReachesTheServer() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        subscriptionSwitch(main, "Alarm");
        StandInSession.tap(main.findViewById(R.id.push_sound_settings));
        // The sounds page is open once its non-alarm row exists.
        assertTrue(idleUntil(() -> main.findViewById(R.id.push_sound_non_alarm_row) != null));

        int since = requestCount();
        StandInSession.tap(main.findViewById(R.id.push_sound_non_alarm_row));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // Picking the row shows a list of sounds, in which the second item must be vibrate.
        AlertDialog sounds = (AlertDialog) ShadowDialog.getLatestDialog();
        String vibrate = main.getString(R.string.push_sounds_vibrate);
        assertEquals(vibrate, sounds.getListView().getAdapter().getItem(1).toString());
        // Clicks position 1 with id 1, as a tap on that item would.
        sounds.getListView().performItemClick(null, 1, 1);

        Map<String, String> update = waitForRequest("UpdateRingtoneSettings", since);
        assertEquals(vibrate, update.get("NonAlarmRingtoneName"));
        // The sound's name and its type travel in the update request.
        assertEquals("2", update.get("NonAlarmRingtoneType"));
        assertTrue(idleUntil(() -> vibrate.contentEquals(((TextView) main.findViewById(R.id.push_sound_non_alarm_value)).getText())));
        // The server's account must now store the name picked.
        assertEquals(vibrate, StandInSession.server().getAccount().getDataAttribute("prs", "NonAlarmName"));
    }

    // Linking the intercom account creates its call notification, which the notification list then shows.
    @Test
    public void linkingTheIntercomCreatesItsCallNotification() throws Exception {
        // Unlinked first, so the intercom screen offers its connect button.
        StandInSession.server().getAccount().unlinkIntercom();
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.intercom_title);
        assertTrue(idleUntil(() -> main.findViewById(R.id.connect_account_button) != null
                && main.findViewById(R.id.connect_account_button).isShown()));
        StandInSession.tap(main.findViewById(R.id.connect_account_button));
        WebViewBasicFragment[] page = new WebViewBasicFragment[1];
        // The first WebViewBasicFragment among the activity's fragments is the linking page.
        assertTrue(idleUntil(() -> (page[0] = (WebViewBasicFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewBasicFragment).findFirst().orElse(null)) != null));

        // the linking page, done, closes itself (no page runs here)
        int since = requestCount();
        // Finishing the page with CLOSE takes the place of the page closing itself.
        page[0].finish(WebViewAppCodeEnum.CLOSE, null);
        Map<String, String> created = waitForRequest("CreateDefaultNotification", since);
        // The created notification's type and device id as the app sends them.
        assertEquals("82", created.get("NotificationType"));
        assertEquals("-1", created.get("DeviceId"));
        // Opening the settings again must list the new call notification as subscribed.
        assertTrue(subscriptionSwitch(main, "Intercom Call").isChecked());
    }
}

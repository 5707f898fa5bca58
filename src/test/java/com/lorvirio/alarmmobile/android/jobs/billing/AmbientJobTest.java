package com.lorvirio.alarmmobile.android.jobs.billing;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientTilesAdapter;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Ambient care: the care giver's side (the account's care receivers, one's details, an invite sent again)
 * and the care receiver's side (this phone's sharing settings, this phone taking over the reports and reporting).
 */
@RunWith(RobolectricTestRunner.class)
public class AmbientJobTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    public void noAmbientManagerYet() throws Exception {
        // a new process has none: the singleton is static and outlives a test's application
        ambientManager().set(null, null);
    }

    /** The next test starts from the demo account again: its application is built after this, on the new address. */
    @After
    public void restartServer() throws Exception {
        AmbientManager manager = (AmbientManager) ambientManager().get(null);
        if (manager != null) {
            manager.stopAmbientService();
        }
        StandInSession.stopServer();
        StandInSession.startServer();
    }

    @Test
    public void careRecipientsShowTheirDetailsAndAPendingInviteIsSentAgain() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // the dashboard's Ambient card lists the account's care receivers
        StandInSession.assertCanBeTapped(waitForText(main, "Grandma Rose"));
        StandInSession.assertCanBeTapped(waitForText(main, "Grandpa Joe"));
        int since = requestCount();
        openMenuItem(main, R.string.ambient);

        waitForRequest("GetAmbientCareReceiversList", since);
        waitForText(main, "Grandpa Joe");
        tap(waitForText(main, "Grandma Rose"));
        assertEquals("801", waitForRequest("GetAmbientCareReceiverEventsSummary", since).get("CareReceiverId"));
        // her phone shares location, battery, feeling and activity: a tile for each
        assertTrue(idleUntil(() -> {
            RecyclerView tiles = findTiles(main.getWindow().getDecorView());
            return tiles != null && tiles.getAdapter().getItemCount() == 4;
        }));
        // her activity history shows today's steps; her feeling history, a dated card of her reports
        tap(waitForText(main, main.getString(R.string.ambient_activity)));
        waitForRequest("GetAmbientCareReceiverStepsHistoryList", since);
        assertTrue(idleUntil(() -> main.findViewById(R.id.steps_value) != null
                && "3,200".contentEquals(((TextView) main.findViewById(R.id.steps_value)).getText())));
        main.getOnBackPressedDispatcher().onBackPressed();
        tap(waitForText(main, main.getString(R.string.ambient_feeling)));
        assertTrue(idleUntil(() -> main.findViewById(R.id.feeling_status_date) != null
                && ((TextView) main.findViewById(R.id.feeling_status_date)).length() > 0));
        main.getOnBackPressedDispatcher().onBackPressed();

        main.getOnBackPressedDispatcher().onBackPressed();
        tap(waitForText(main, "Grandpa Joe"));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("802", waitForRequest("SendAmbientCareReceiverWelcomeLetter", since).get("CareReceiverId"));
    }

    // Her detail tiles read her newest report, 3,200 steps and feeling OK, whatever order the data keeps them in.
    @Test
    public void careRecipientTilesShowTheNewestReport() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.ambient);
        tap(waitForText(main, "Grandma Rose"));
        waitForText(main, "3,200");
        String feeling = main.getString(R.string.ambient_feeling_selected_template, main.getString(R.string.ambient_ok), "");
        TextView reported = main.findViewById(R.id.last_updated_date);
        assertTrue(reported.getText().toString(), reported.getText().toString().startsWith(feeling));
    }

    // A care receiver with no day of steps yet: her activity history opens and shows that there is no data.
    @Test
    public void anActivityHistoryWithNoDaysShowsNoData() throws Exception {
        StandInSession.server().getAccount().clearAmbientStepsHistory("801");
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.ambient);
        tap(waitForText(main, "Grandma Rose"));
        tap(waitForText(main, main.getString(R.string.ambient_activity)));
        waitForRequest("GetAmbientCareReceiverStepsHistoryList", since);
        String noData = main.getString(R.string.ambient_no_data);
        assertTrue(idleUntil(() -> main.findViewById(R.id.steps_value) != null
                && noData.contentEquals(((TextView) main.findViewById(R.id.steps_value)).getText())));
    }

    // Her phone reports a battery level above 100 (its battery's scale is not a percentage): the tile still draws.
    @Test
    public void aBatteryLevelAboveAHundredStillDraws() throws Exception {
        StandInSession.server().getAccount().setDataAttribute("acrl/acrs/acr/evts/evt", "lvl", "101");
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.ambient);
        tap(waitForText(main, "Grandma Rose"));
        TextView level = waitForText(main, main.getString(R.string.ambient_progress_bar_value_with_percentage, 101));
        ((View) level.getParent()).findViewById(R.id.circular_progress_bar).draw(new Canvas());
    }

    // The account's one free login is taken meanwhile: adding with an existing login offers a new login instead.
    @Test
    public void aLoginTakenMeanwhileLeavesANewLoginToCreate() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.ambient);
        tap(main.findViewById(R.id.add_care_recipient_button));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        StandInSession.server().getAccount().clearDataList("acrl/elgl");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.existing_login_button));

        tap(waitForText(main, main.getString(R.string.ambient_create_new_login)));
        waitForText(main, main.getString(R.string.ambient_new_login));
    }

    @Test
    public void aCareReceiverOpensItsSharingSettingsFromTheMenu() throws Exception {
        StandInSession.server().getAccount().makeAmbientCareReceiverOfAccount();
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.ambient_settings);

        waitForRequest("GetAmbientCareReceivingSettings", since);
        // the account shares from another phone ("Demo phone"): this one is offered to take over
        waitForText(main, "Demo phone");
    }

    @Test
    public void aCareReceiverPhoneTakesOverTheSharingAndReportsItsBattery() throws Exception {
        StandInSession.startWorkManager();
        StandInSession.server().getAccount().makeAmbientCareReceiverOfAccount();
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        // the dashboard, refreshed, lists this login's care-receiving: the app reads its sharing
        StandInSession.dashboard(main).onRefresh();
        assertEquals("810", waitForRequest("GetAmbientCareReceiverData", since).get("CareReceiverId"));

        openMenuItem(main, R.string.ambient_settings);
        waitForText(main, "Demo phone");
        tap(main.findViewById(R.id.use_this_device_button));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // push notifications, activity and location sharing: not now; then setup complete
        for (int page : new int[] {R.string.app_setting_migration_stay_connected, R.string.ambient_activity_sharing,
                R.string.ambient_location_sharing}) {
            waitForText(main, main.getString(page));
            tap(waitForText(main, main.getString(R.string.ambient_skip)));
        }
        tap(waitForText(main, "Continue"));
        Map<String, String> sharing = waitForRequest("SetAmbientCareReceiverPermissions", since);
        assertEquals("true", sharing.get("AmbientDataShareAccept"));
        // this phone is now the one that reports, under its name
        String phone = VersionUtils.getDeviceUid((AlarmApplication) RuntimeEnvironment.getApplication());
        assertEquals(phone, StandInSession.server().getAccount().getDataAttribute("acrl/acrme/acp", "apd"));
        assertEquals(sharing.get("AmbientDeviceName"), StandInSession.server().getAccount().getDataAttribute("acrl/acrme/acp", "add"));

        // the answer starts this phone's reporting: it listens for the charger
        assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_POWER_CONNECTED))));
        // the phone is plugged in at 57%: it reports its battery
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        waitForRequest("AddAmbientCareReceiverEvent", since);
        assertEquals("57", StandInSession.server().getAccount().getDataAttribute("acrl/acrme/evts/evt", "lvl"));
        assertEquals("1", StandInSession.server().getAccount().getDataAttribute("acrl/acrme/evts/evt", "bst"));
    }

    // A new care receiver's first login sets up its sharing: welcome, location sharing on for its own id, done.
    @Test
    public void aNewCareReceiverTurnsOnLocationSharingWhenItFirstLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        StandInSession.startWorkManager();
        StandInSession.server().getAccount().makeAmbientCareReceiver(1);
        LoginActivity login = StandInSession.logIn("demo", "demo1234");
        Intent[] step = new Intent[1];
        assertTrue("no wizard started", idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
            return (step[0] = next == null ? null : next.intent) != null;
        }));
        UserEngagementWizardActivity wizard = Robolectric.buildActivity(UserEngagementWizardActivity.class, step[0]).setup().get();
        StandInSession.coverLogin();

        waitForText(wizard, wizard.getString(R.string.ambient_welcome_title));
        waitForText(wizard, wizard.getString(R.string.ambient_privacy_description));
        tap(waitForText(wizard, wizard.getString(R.string.ambient_continue)));
        // push notifications: not now (activity is shared already); location sharing: on
        waitForText(wizard, wizard.getString(R.string.app_setting_migration_stay_connected));
        tap(waitForText(wizard, wizard.getString(R.string.ambient_skip)));
        waitForText(wizard, wizard.getString(R.string.ambient_location_sharing));
        int since = requestCount();
        tap(waitForText(wizard, wizard.getString(R.string.ambient_turn_on)));
        waitForRequest("GetGeoServicesFeatures", since);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // the phone's location settings (Play services' check, request 20) answer that they suit
        shadowOf(wizard).callOnActivityResult(20, Activity.RESULT_OK, null);

        // this phone is linked to the places of the receiver the login named
        assertEquals("810", waitForRequest("SetAmbientCareReceiverDeviceFenceLinks", since).get("CareReceiverId"));
        waitForText(wizard, wizard.getString(R.string.ambient_setup_complete));
        waitForText(wizard, wizard.getString(R.string.ambient_setup_complete_message));
        AlarmMobile.getApplicationInstance().stopLocationService();
    }

    private static Field ambientManager() throws NoSuchFieldException {
        Field instance = AmbientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance;
    }

    private static RecyclerView findTiles(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof AmbientTilesAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = findTiles(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

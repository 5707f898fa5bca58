/*
 * Exercises the app's process-level entry points and its login flows under Robolectric against the
 * StandInSession server: a push message, boot and package-replaced broadcasts, app links,
 * remembered and token logins, two-factor codes, and the post-login steps the server can require.
 * Most tests build LoginActivity, wait for the activity, or activity-for-result, that it starts,
 * and build that next activity from the recorded intent. They end with followLogin building
 * MainActivity. Requests are matched by noting the server's request count before an action and
 * searching only the requests after it. The server runs across the whole class, so an @After
 * method resets the account settings tests change.
 */
package com.lorvirio.alarmmobile.android.jobs.signin;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findView;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.BootOrAppUpdateCompletedReceiver;
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment;
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.communitywatch.ui.activity.CommunityWatchEngagementActivity;
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity;
import com.lorvirio.alarmmobile.android.feature.geoservices.service.LocationService;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-level entry points (push, boot, app links) and the sign-in and session jobs, each
 * reached as the system or the user reaches it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    @Before
    public void startWorkManager() {
        // Started before every test, so each test's app has WorkManager available.
        StandInSession.startWorkManager();
    }

    @After
    public void noTwoFactor() {
        // After each test, these values go back to no two-factor code, no setup and no update
        // required, engagement state 0, Community Watch status 2 and ambient care setting 0, so
        // one test's setting does not carry into the next.
        StandInSession.server().getAccount().setTwoFactorCode(null);
        StandInSession.server().getAccount().requireAccountSetup(false);
        StandInSession.server().getAccount().requireNewerAppVersion(false);
        StandInSession.server().getAccount().setEngagementState(0);
        StandInSession.server().getAccount().setCommunityWatchStatus(2);
        StandInSession.server().getAccount().makeAmbientCareReceiver(0);
    }

    @Test
    public void pushIsShownAcknowledgedAndItsTapOpensTheLocksScreen() throws Exception {
        StandInSession.mainScreen();
        // Counted before the push, so the acknowledge request it causes is the one matched.
        int since = requestCount();
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Front Door Lock");
        data.put("Body", "Front Door Lock was left unlocked");
        data.put("EventTypeId", "101");
        data.put("DeviceType", "21");
        data.put("DeviceId", "31");
        data.put("CustomerId", "2001");
        data.put("Date", "2024-05-01T10:15:00");
        // The pre-action's Token is expected back in the AcknowledgePushNotification request.
        data.put("AcknowledgePushPreAction", "{\"Token\":\"push-ack-1\"}");
        // The service is created through Robolectric and handed a message directly, the way a
        // delivered push would reach it.
        AlarmFirebaseMessagingService service = Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());

        assertEquals("push-ack-1", waitForRequest("AcknowledgePushNotification", since).get("Token"));
        List<Notification> posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification must be posted, titled with the push subject.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Front Door Lock", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The tap opens the launcher screen, which hands the push on to the main screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Robolectric keeps the notification's intent instead of firing it. The intent starts
        // LoginActivity, which forwards to MainActivity, and the locks screen is recognised by a
        // fragment whose simple class name starts with LocksFragment.
        MainActivity main = followLogin(Robolectric.buildActivity(LoginActivity.class, tap).setup().get());
        assertTrue("the locks screen does not show the lock",
                idleUntil(() -> findText(main.getWindow().getDecorView(), "Front Door Lock") != null
                        && main.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f.getClass().getSimpleName().startsWith("LocksFragment"))));
    }

    @Test
    public void bootRestartsGeofencingForAUserWhoTurnedItOn() {
        Application app = context();
        // All three permissions are granted here; the package-replaced test grants none and
        // expects no restart.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // A non-empty geofence password stands for a user who turned geofencing on.
        AlarmMobile.getApplicationInstance().getGeoServicesAdapter().setGeoFencePassword("geo-secret");
        // Drains the services already recorded as started, so the next recorded one can only come
        // from the receiver.
        while (shadowOf(app).getNextStartedService() != null) {
            // services the start of the process started
        }

        new BootOrAppUpdateCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("nothing restarted after boot", started);
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootRestartsNoGeofencingWithoutTheLocationPermission() {
        Application app = context();
        AlarmMobile.getApplicationInstance().getGeoServicesAdapter().setGeoFencePassword("geo-secret");
        while (shadowOf(app).getNextStartedService() != null) {
            // services the start of the process started
        }

        // The package-replaced action goes through the same receiver; without the location
        // permission it must start nothing.
        new BootOrAppUpdateCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void appLinkToEventHistoryOpensTheHistoryOfTheSystem() throws Exception {
        StandInSession.mainScreen();
        // The link path names the EventHistory page followed by the system's identifier.
        String link = StandInSession.server().getBaseUrl() + "/web/deep-redirect/EventHistory/demo-home-2001";
        AppLinksActivity links = Robolectric.buildActivity(AppLinksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();

        Intent toLogin = shadowOf(links).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        MainActivity main = followLogin(Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get());
        // The link's page opens the event history in the history panel of the main screen.
        assertEquals(1, toLogin.getIntExtra("ACTIVITY_TO_LAUNCH", -1));
        assertTrue("the history panel holds no history", idleUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_history) instanceof HistoryFragment));
    }

    @Test
    public void logoutLinkEndsTheSessionAndTheNextStartShowsTheForm() throws Exception {
        // Logging in with remember me stores a seamless token, which the logout link must clear.
        LoginActivity login = logInRemembered();
        followLogin(login);
        String session = AlarmMobile.getApplicationInstance().getRequestProcessor().getSessionToken();
        int since = requestCount();

        AppLinksActivity links = Robolectric.buildActivity(AppLinksActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("alarmmoni://logout"))).setup().get();

        // The EndSession request must carry the session token the app held before the link.
        assertEquals(session, waitForRequest("EndSession", since).get("SessionToken"));
        Intent toLogin = shadowOf(links).getNextStartedActivity();
        assertEquals(105, toLogin.getIntExtra("ACTION_CODE", -1));
        // The remembered login is forgotten: the launcher asks for the password again.
        int afterLogout = requestCount();
        // settle gives a seamless login, if one starts, time to send its request; then no activity
        // may start and no SeamlessLoginNew may be recorded.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(requestsSince(afterLogout).stream().noneMatch(r -> "SeamlessLoginNew".equals(r.get("Action"))));
    }

    @Test
    public void rememberedLoginLogsInWithTheStoredTokenOnTheNextStart() throws Exception {
        int first = requestCount();
        followLogin(logInRemembered());
        // The app is closed once the main screen's start has sent its requests, the ringtone settings
        // last: sent without a session, their answer would end it and forget the remembered token.
        waitForRequest("UpdateRingtoneSettings", first);
        // A new start of the app: no session, only the remembered token.
        AlarmMobile.getApplicationInstance().getRequestProcessor().setSessionToken(null);
        int since = requestCount();

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();

        MainActivity main = followLogin(again);
        // With no session, the launcher logs in with the stored token: SeamlessLoginNew carries
        // it, and no LoginNew is sent.
        Map<String, String> seamless = waitForRequest("SeamlessLoginNew", since);
        assertEquals(AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken(),
                seamless.get("SeamlessLoginToken"));
        assertTrue(requestsSince(since).stream().noneMatch(r -> "LoginNew".equals(r.get("Action"))));
        assertTrue(idleUntil(() -> findText(main.getWindow().getDecorView(), main.getString(R.string.disarmed)) != null));
    }

    @Test
    public void aRejectedStoredTokenIsForgottenAndTheFormShown() throws Exception {
        // A token the server never issued, which it rejects.
        AlarmMobile.getApplicationInstance().getSessionInfoAdapter().setSeamlessLoginToken("token-the-server-never-issued");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        String error = login.getString(R.string.login_dialog_bad_credentials);
        // The rejection shows the bad credentials message, starts no screen and clears the stored
        // token.
        assertTrue(idleUntil(() -> findText(login.getWindow().getDecorView(), error) != null));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(BaseStringUtils.isNullOrEmpty(AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken()));
    }

    @Test
    public void twoFactorCodeIsAskedAfterLoginAndTheRightOneIsAccepted() throws Exception {
        // With a code set, the server requires two-factor after login; the @After method clears
        // it.
        StandInSession.server().getAccount().setTwoFactorCode("314159");
        LoginActivity login = StandInSession.logIn("demo", "demo1234");
        MainActivity main = followLogin(login);

        MaterialDialog dialog = waitForTfaDialog(main);
        int since = requestCount();
        ((TextView) dialog.findViewById(R.id.tfa_dialog_code)).setText("000000");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // After a wrong code, the next wait passes on either the error text or a newer dialog
        // replacing this one.
        assertEquals("000000", waitForRequest("SubmitTwoFactorChallengeCode", since).get("ChallengeCode"));
        // A wrong code asks again, and the session stays paused.
        assertTrue(idleUntil(() -> findText(main.getWindow().getDecorView(), "The code is not valid") != null
                || ShadowDialog.getLatestDialog() != dialog));
        // The app still reports two-factor in progress while no right code has been accepted.
        assertTrue(AlarmMobile.getApplicationInstance().isTfaInProgress());

        // Waits again for a showing code dialog, which may be a new one after the wrong code.
        MaterialDialog again = waitForTfaDialog(main);
        since = requestCount();
        ((TextView) again.findViewById(R.id.tfa_dialog_code)).setText("314159");
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("314159", waitForRequest("SubmitTwoFactorChallengeCode", since).get("ChallengeCode"));
        assertTrue(idleUntil(() -> !AlarmMobile.getApplicationInstance().isTfaInProgress()));
        assertTrue(idleUntil(() -> findText(main.getWindow().getDecorView(), main.getString(R.string.disarmed)) != null));
    }

    @Test
    public void aCodeThatDidNotArriveIsSentAgainAndTheUserStaysInTheCheck() throws Exception {
        StandInSession.server().getAccount().setTwoFactorCode("271828");
        MainActivity main = followLogin(StandInSession.logIn("demo", "demo1234"));
        MaterialDialog dialog = waitForTfaDialog(main);
        int since = requestCount();

        // The missing code link asks the server to send the code again.
        dialog.findViewById(R.id.tfa_dialog_missing_code).performClick();

        waitForRequest("SendTwoFactorCode", since);
        assertTrue("the app does not say the code was sent",
                idleUntil(() -> findText(main.getWindow().getDecorView(), "A new code was sent to (555) 010-0199") != null));
        assertTrue(AlarmMobile.getApplicationInstance().isTfaInProgress());
        // Null means the main screen started nothing, so no return to the login screen happened.
        assertNull("the user was logged out", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAccountNotYetSetUpOpensTheSetupPageTheServerNames() throws Exception {
        StandInSession.server().getAccount().requireAccountSetup(true);
        LoginActivity login = StandInSession.logIn("demo", "demo1234");

        Intent[] setup = new Intent[1];
        // The setup page is started for a result, so startedForResult reads it rather than
        // getNextStartedActivity.
        setup[0] = startedForResult(login);
        assertEquals(AlarmWebViewActivity.class.getName(), setup[0].getComponent().getClassName());
        assertEquals(StandInSession.server().getBaseUrl() + "/web/AccountSetup", setup[0].getDataString());
        AlarmWebViewActivity page = Robolectric.buildActivity(AlarmWebViewActivity.class, setup[0]).setup().get();
        // findView locates the page's WebView, whose shadow records the last URL it loaded.
        assertTrue("the setup page did not load", idleUntil(() -> (StandInSession.server().getBaseUrl() + "/web/AccountSetup")
                .equals(shadowOf(findView(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl())));
    }

    @Test
    public void anOutdatedAppIsSentToTheDownloadPageTheServerNames() throws Exception {
        StandInSession.server().getAccount().requireNewerAppVersion(true);
        LoginActivity login = StandInSession.logIn("demo", "demo1234");

        String tooOld = login.getString(R.string.login_dialog_version_too_old);
        // The update dialog is found by its too-old text, and its update text is the view that
        // gets tapped.
        assertTrue("no update dialog", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tooOld) != null));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                login.getString(R.string.login_dialog_version_too_old_update)).performClick();

        Intent[] download = new Intent[1];
        // The download opens as a plain ACTION_VIEW intent to the server's download address.
        assertTrue(idleUntil(() -> (download[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, download[0].getAction());
        assertEquals(StandInSession.server().getBaseUrl() + "/download/alarm-mobile", download[0].getDataString());
    }

    @Test
    public void aNewUserGoesThroughSetupAndCommunityWatchBeforeTheDashboard() throws Exception {
        // Engagement state 3 and Community Watch status 0 make the server require both steps; the
        // @After method resets them.
        StandInSession.server().getAccount().setEngagementState(3);
        StandInSession.server().getAccount().setCommunityWatchStatus(0);
        LoginActivity login = StandInSession.logIn("demo", "demo1234");

        // first the new user setup: the user declines each offer and ends on the summary
        Intent setup = startedForResult(login);
        UserEngagementWizardActivity wizard = Robolectric.buildActivity(UserEngagementWizardActivity.class, setup).setup().get();
        int since = requestCount();
        View page = wizard.getWindow().getDecorView();
        // one offer page per feature the permissions allow: each is declined until the summary shows
        assertTrue(idleUntil(() -> shown(page, R.id.new_user_setup_start_button)));
        page.findViewById(R.id.new_user_setup_start_button).performClick();
        // Declines offers until the summary's button shows. The loop is capped at 10 rounds, so a
        // flow that never reaches the summary fails instead of looping forever. Each round waits
        // for either button while the next page loads.
        for (int offers = 0; offers < 10 && !shown(page, R.id.new_user_setup_load_dashboard_button); offers++) {
            assertTrue("the setup page has no button", idleUntil(() -> shown(page, R.id.user_engagement_no_thanks_button)
                    || shown(page, R.id.new_user_setup_load_dashboard_button)));
            if (shown(page, R.id.user_engagement_no_thanks_button)) {
                page.findViewById(R.id.user_engagement_no_thanks_button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        page.findViewById(R.id.new_user_setup_load_dashboard_button).performClick();
        // Declining every offer includes push, so MigratePush is sent as "false"; afterwards the
        // signin attribute "ms" reads "2".
        assertEquals("false", waitForRequest("MigrateAppSettings", since).get("MigratePush"));
        assertTrue(idleUntil(wizard::isFinishing));
        assertEquals("2", StandInSession.server().getAccount().getSigninAttribute("ms"));

        // then Community Watch, whose camera choice the user opens
        shadowOf(login).receiveResult(setup, Activity.RESULT_OK, null);
        // Returning RESULT_OK for the setup step lets the login screen start its next step,
        // Community Watch.
        Intent watch = startedForResult(login);
        CommunityWatchEngagementActivity community = Robolectric.buildActivity(CommunityWatchEngagementActivity.class, watch).setup().get();
        since = requestCount();
        community.findViewById(R.id.select_cameras_button).performClick();
        // Opening the camera choice sends engagement status 3 and then fetches the devices.
        assertEquals("3", waitForRequest("SetCommunityWatchEngagementStatus", since).get("EngagementStatus"));
        waitForRequest("GetCommunityWatchDevices", since);
        assertTrue("the cameras are not listed",
                idleUntil(() -> findText(community.getWindow().getDecorView(), "Front Yard Camera") != null));
        assertEquals("3", StandInSession.server().getAccount().getSigninAttribute("cwesr"));

        // the main screen comes last
        shadowOf(login).receiveResult(watch, Activity.RESULT_OK, null);
        // Once the last step has returned, the login screen starts the main screen.
        followLogin(login);
    }

    // The login's Community Watch choice is due, and the system has no camera left: the screen still loads.
    @Test
    public void theCameraChoiceOfASystemWithNoCamerasLoads() throws Exception {
        StandInSession.server().getAccount().setCommunityWatchStatus(3);
        // Clearing the "gdr/cl" list leaves the system with no camera. The finally restarts the
        // server so later tests get the list back, whether this test passes or fails.
        StandInSession.server().getAccount().clearDataList("gdr/cl");
        try {
            LoginActivity login = StandInSession.logIn("demo", "demo1234");
            CommunityWatchEngagementActivity community = Robolectric.buildActivity(CommunityWatchEngagementActivity.class,
                    startedForResult(login)).setup().get();
            String email = community.getString(R.string.community_watch_camera_settings_email, "dana.demo@example.com");
            // The screen counts as loaded once the camera settings text appears.
            assertTrue("the screen is still loading",
                    idleUntil(() -> findText(community.getWindow().getDecorView(), email) != null));
        } finally {
            // the next test's account has its cameras again
            StandInSession.stopServer();
            StandInSession.startServer();
        }
    }

    /**
     * Requires the view to exist and to be shown, which also needs all its ancestors visible.
     */
    private static boolean shown(View page, int id) {
        return page.findViewById(id) != null && page.findViewById(id).isShown();
    }

    @Test
    public void anAmbientCareReceiverStaysLoggedInWithItsPassword() throws Exception {
        // With this account setting, the login starts a wizard step asking for the password to
        // stay logged in.
        StandInSession.server().getAccount().makeAmbientCareReceiver(2);
        LoginActivity login = StandInSession.logIn("demo", "demo1234");

        Intent step = startedForResult(login);
        UserEngagementWizardActivity wizard = Robolectric.buildActivity(UserEngagementWizardActivity.class, step).setup().get();
        View page = wizard.getWindow().getDecorView();
        assertTrue("no stay-logged-in page", idleUntil(() -> page.findViewById(R.id.passcode_login_password) != null));
        int since = requestCount();
        ((TextView) page.findViewById(R.id.passcode_login_password)).setText("demo1234");
        page.findViewById(R.id.passcode_login_button).performClick();

        // The password goes out in a LoginWithSession request.
        assertEquals("demo1234", waitForRequest("LoginWithSession", since).get("Password"));
        assertTrue(idleUntil(wizard::isFinishing));
        // The seamless token the app keeps afterwards must be one the server issued.
        assertTrue("the kept token is not the server's", StandInSession.server().getAccount().issuedSeamlessLoginToken(
                AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getSeamlessLoginToken()));
        shadowOf(login).receiveResult(step, Activity.RESULT_OK, null);
        followLogin(login);
    }

    /** The post-login step the login screen starts for its result. */
    private static Intent startedForResult(Activity activity) throws InterruptedException {
        // Each retry takes the next activity started for a result and stores its intent; idleUntil
        // repeats until one exists, and otherwise the assertion fails.
        Intent[] started = new Intent[1];
        assertTrue("no step started", idleUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            return (started[0] = next == null ? null : next.intent) != null;
        }));
        return started[0];
    }

    private static MaterialDialog waitForTfaDialog(MainActivity main) throws InterruptedException {
        MaterialDialog[] dialog = new MaterialDialog[1];
        // Takes the latest dialog only when it is a showing MaterialDialog holding the code field,
        // so another dialog shown first is skipped. The message check then confirms it is the code
        // prompt.
        assertTrue("no two-factor dialog", idleUntil(() -> {
            if (ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tfa_dialog_code) != null) {
                dialog[0] = (MaterialDialog) ShadowDialog.getLatestDialog();
            }
            return dialog[0] != null;
        }));
        assertEquals("Enter the code sent to your phone",
                ((TextView) dialog[0].findViewById(R.id.tfa_dialog_message)).getText().toString());
        return dialog[0];
    }

    /** Runs the main looper for about a second, for what must NOT happen. */
    private static void settle() throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 50 ms of real time, so background
        // threads can deliver results that the looper then runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static LoginActivity logInRemembered() {
        // Fills in the demo credentials, ticks remember me and taps login, then returns without
        // waiting; callers follow it with followLogin.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.login_edittext_username)).setText("demo");
        ((TextView) activity.findViewById(R.id.login_edittext_password)).setText("demo1234");
        activity.findViewById(R.id.login_checkbox_remember_me).performClick();
        activity.findViewById(R.id.login_button_login).performClick();
        return activity;
    }

    /** The main screen the login screen starts, created with the intent it was started with. */
    private static MainActivity followLogin(LoginActivity login) throws InterruptedException {
        Intent[] started = new Intent[1];
        // If anything other than MainActivity starts, the message includes the started intent and
        // its extras.
        assertTrue("the login screen started no screen",
                idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals("the login screen started " + started[0] + " " + started[0].getExtras(),
                MainActivity.class.getName(), started[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        StandInSession.coverLogin();
        return main;
    }

    private static Application context() {
        return ApplicationProvider.getApplicationContext();
    }

    private static int requestCount() {
        // The count of requests recorded so far, used as the start index for later searches.
        return StandInSession.server().getAccount().getRequests().size();
    }

    private static List<Map<String, String>> requestsSince(int since) {
        List<Map<String, String>> all = StandInSession.server().getAccount().getRequests();
        // Returns a view of the recorded list from index since up to its current end.
        return all.subList(since, all.size());
    }

    private static Map<String, String> waitForRequest(String action, int since) throws InterruptedException {
        // Retries until a request with the given Action appears at or after since, and returns its
        // fields. Only the first such request is returned.
        Map<String, String>[] found = new Map[1];
        assertTrue("the server got no " + action, idleUntil(() -> (found[0] = requestsSince(since).stream()
                .filter(r -> action.equals(r.get("Action"))).findFirst().orElse(null)) != null));
        return found[0];
    }
}

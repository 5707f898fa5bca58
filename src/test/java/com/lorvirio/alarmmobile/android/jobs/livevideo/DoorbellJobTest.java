package com.lorvirio.alarmmobile.android.jobs.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.firebase.messaging.RemoteMessage;
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService;
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.common.view.SynchronousSurfaceView;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.videostreamer.StandInVideoStreamerStream;

/** The doorbell camera page from the menu with its settings, and answering the doorbell's call. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellJobTest {

    /**
     * All tests in this class share one server, so account changes made by one test, such as the
     * chime or a schedule switched off, stay on the server for any test that runs after it.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Before
    public void registerDecoder() {
        // Runs before every test, so each test finds the decoder listed when a screen asks for it.
        listDecoder();
    }

    /**
     * The phone's H.264 decoder, as the host lists it (Robolectric lists none): the doorbell page and the call
     * screen ask it for its largest picture.
     */
    static void listDecoder() {
        // The 1920x1080 capability is the largest picture the screens read, which is why the
        // camera list request below carries a nonzero "H".
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder").setIsEncoder(false)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
            .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
            .build());
    }

    /** The shown view under root with this content description (a toolbar glyph button), or null. */
    private static View described(View root, String description) {
        // String.valueOf turns a missing description into "null", so views without one never match
        // a real label. A hidden parent's children are not shown either, so the search skips
        // nothing that is visible.
        if (root.isShown() && description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        // Depth-first search in child order: the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = described(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The main screen, with the microphone allowed and the work manager started, as a call finds the app. */
    static void mainScreenForCalls() throws Exception {
        // Grants the microphone so the call screen can start its audio without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandInSession.startWorkManager();
        StandInSession.mainScreen();
    }

    /** The view under root with this id that has a click listener (the call screen's live button row), or null. */
    static View listened(View root, int id) {
        // Visibility is not checked here, so callers that need a visible button test isShown
        // themselves.
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = listened(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void doorbellPageShowsTheDoorbellAndSavesItsIndoorChime() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View root = main.getWindow().getDecorView();
        // A snapshot of the request count: waitForRequest then looks only at requests made after
        // this point. Each later request in this test is matched against the same snapshot.
        int since = MenuScreens.requestCount();
        MenuScreens.openMenuItem(main, R.string.doorbell);

        // the list is asked for pictures the decoder can show
        Map<String, String> list = MenuScreens.waitForRequest("GetDoorbellCameraList", since);
        // A nonzero "H" shows the request used the listed decoder's picture size.
        assertNotEquals("0", list.get("H"));
        assertTrue("the doorbell is not shown", StandInSession.idleUntil(() -> MenuScreens.findAnyText(root, "Front Doorbell") != null));

        String settings = main.getString(R.string.settings);
        assertTrue(StandInSession.idleUntil(() -> described(root, settings) != null));
        StandInSession.tap(described(root, settings));
        // 75 is the doorbell's device id, the same id the push notification carries below.
        assertEquals("75", MenuScreens.waitForRequest("GetCurrentDoorbellSettings", since).get("DeviceId"));
        // the doorbell's recording schedules: one switched off is kept by the server; Save goes back to the settings
        String rules = main.getString(R.string.video_settings_recording_rules);
        assertTrue("no recording rules", StandInSession.idleUntil(() -> StandInSession.findText(root, rules) != null));
        StandInSession.tap(StandInSession.findText(root, rules));
        assertTrue("the doorbell's schedules are not shown", StandInSession.idleUntil(() ->
            StandInSession.findText(root, "Record motion at the door") != null));
        // Only the doorbell's schedules belong on this page, even though the account has schedules
        // for other cameras.
        assertNull("another camera's schedule is shown", StandInSession.findText(root, "Record motion in the yard"));
        View schedule = StandInSession.findText(root, "Record visitors at the door");
        // The label and its switch sit in one row, so the loop climbs parents until an ancestor
        // holds a CompoundButton.
        while (MenuScreens.findView(schedule, CompoundButton.class) == null) {
            schedule = (View) schedule.getParent();
        }
        CompoundButton scheduleSwitch = MenuScreens.findView(schedule, CompoundButton.class);
        assertTrue("the account's schedule is on", scheduleSwitch.isChecked());
        // performClick flips the switch from on to off, and the app should then ask the server to
        // disable schedule 401.
        scheduleSwitch.performClick();
        assertEquals("401", MenuScreens.waitForRequest("EnableDisableRecordingSchedule", since).get("ScheduleId"));
        // Polls until the server's stored schedule reads "false", because the request is handled
        // asynchronously.
        assertTrue(StandInSession.idleUntil(() -> "false".equals(StandInSession.server().getAccount().getRecordingSchedule("401", "en"))));
        StandInSession.tap(described(root, main.getString(R.string.save)));

        String chime = main.getString(R.string.indoor_chime);
        assertTrue("no indoor chime setting", StandInSession.idleUntil(() -> StandInSession.findText(root, chime) != null));
        View row = StandInSession.findText(root, chime);
        // Same climb as for the schedule: from the chime label up to the row that holds its
        // toggle.
        while (MenuScreens.findView(row, CompoundButton.class) == null) {
            row = (View) row.getParent();
        }
        CompoundButton toggle = MenuScreens.findView(row, CompoundButton.class);
        assertTrue("the account's chime is on", toggle.isChecked());
        // Turns the chime off, so the save request must send IndoorChime=false.
        toggle.performClick();
        StandInSession.tap(described(root, main.getString(R.string.save)));

        assertEquals("false", MenuScreens.waitForRequest("SaveDoorbellSettings", since).get("IndoorChime"));
        // Polls the server's stored doorbell setting until it reads "false", proving the save
        // reached the account and was not just sent.
        assertTrue(StandInSession.idleUntil(() -> "false".equals(
            StandInSession.server().getAccount().getDoorbellSetting("75", "ic"))));
    }

    /** The doorbell's call answered from its push notification: its Answer button opens the launcher screen, which starts the call screen. */
    private static ActivityController<DoorbellStreamActivity> answerTheCall() throws Exception {
        // The push payload the messaging service parses. DeviceId 75 ties the call to the same
        // doorbell the settings test uses.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Front Doorbell");
        data.put("Body", "Someone is at the Front Doorbell");
        data.put("EventTypeId", "136");
        data.put("DeviceType", "11");
        data.put("DeviceId", "75");
        data.put("CustomerId", "2001");
        data.put("ActionableNotificationType", "8");
        data.put("Date", "2024-05-01T10:15:00");
        // Builds and creates the service, then hands it the message directly, the way a push
        // delivery would.
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
            .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Takes the most recently posted notification; its first action must be Answer, which the
        // next line checks by title.
        Notification.Action answer = posted.get(posted.size() - 1).actions[0];
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.answer), answer.title.toString());
        // The Answer action's pending intent wraps the intent that opens the login screen, so the
        // call starts where a tapped notification starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(answer.actionIntent).getSavedIntent()).setup().get();
        // A one-element array lets the lambda store the started intent, since a lambda cannot
        // assign to a local variable.
        Intent[] started = new Intent[1];
        // Each poll takes the next started activity, so any screen other than the call screen is
        // passed over until the call screen's intent appears.
        assertTrue("no call screen", StandInSession.idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
            && DoorbellStreamActivity.class.getName().equals(started[0].getComponent().getClassName())));
        // Builds the call screen from that intent and fires the video view's surface-created
        // callback directly, since no real surface is made under Robolectric.
        ActivityController<DoorbellStreamActivity> call = Robolectric.buildActivity(DoorbellStreamActivity.class, started[0]).setup();
        ((SynchronousSurfaceView) call.get().findViewById(R.id.video_view)).getSurfaceListener().surfaceCreated();
        return call;
    }

    /** Answering the doorbell's call plays the stream at the address the server gives for it. */
    @Test
    public void answeringTheDoorbellPlaysItsLiveStream() throws Exception {
        mainScreenForCalls();
        int since = MenuScreens.requestCount();
        // The list of made streams only grows, so index `made` is the first stream this test
        // creates.
        List<StandInVideoStreamerStream> streams = StandInVideoStreamerStream.made();
        int made = streams.size();
        DoorbellStreamActivity call = answerTheCall().get();

        // Answering asks the server for doorbell 75's live stream.
        assertEquals("75", MenuScreens.waitForRequest("GetLiveVideoStream", since).get("DeviceId"));
        assertTrue("no call stream", StandInSession.idleUntil(() -> streams.size() > made && streams.get(made).isStarted()));
        assertTrue(streams.get(made).getUrl(), streams.get(made).getUrl().contains("127.0.0.1/camera/75?camera_id="));
        // the stream's error text and its Retry stay hidden while the call plays
        assertFalse(call.findViewById(R.id.error_text).isShown() || call.findViewById(R.id.retry_button).isShown());

        // ending the call ends the doorbell's stream at the server
        since = MenuScreens.requestCount();
        // The end-call button is found by its click listener, then tapped.
        StandInSession.tap(listened(call.getWindow().getDecorView(), R.id.end_call_button));
        assertEquals("75", MenuScreens.waitForRequest("EndLiveStream", since).get("DeviceId"));
    }

    /** The locks offered on the call screen stay offered when the phone is turned. */
    @Test
    public void theCallsLockListStaysWhenThePhoneIsTurned() throws Exception {
        mainScreenForCalls();
        int since = MenuScreens.requestCount();
        ActivityController<DoorbellStreamActivity> call = answerTheCall();
        // Waits for the doorbell's associated items (its locks) before looking for the buttons
        // built from them.
        MenuScreens.waitForRequest("GetDoorbellAssociatedItems", since);
        View root = call.get().getWindow().getDecorView();
        // Polls until the actions button is actually shown, since listened does not check
        // visibility.
        assertTrue("no actions button", StandInSession.idleUntil(() -> listened(root, R.id.locks_button).isShown()));
        StandInSession.tap(listened(root, R.id.locks_button));
        assertTrue("no locks button", StandInSession.idleUntil(() -> listened(root, R.id.lock_layout_button).isShown()));
        StandInSession.tap(listened(root, R.id.lock_layout_button));
        String title = call.get().getString(R.string.locks_select_lock);
        assertTrue("no lock list", StandInSession.idleUntil(() -> lockList(title)));

        // recreate tears the activity down and builds it again, as turning the phone does.
        call.recreate();
        // After recreation the lock list must be showing again, so lockList is polled until it
        // holds.
        assertTrue("the lock list is gone", StandInSession.idleUntil(() -> lockList(title)));
    }

    /** Whether the shown dialog is the list of the account's locks under this title. */
    private static boolean lockList(String title) {
        // Only the most recent dialog is checked, so after recreation it must be the new screen's
        // lock list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog needs both the list title and the account's lock name to count as the lock
        // list.
        return dialog != null && dialog.isShowing() && StandInSession.findText(dialog.getWindow().getDecorView(), title) != null
            && StandInSession.findText(dialog.getWindow().getDecorView(), "Front Door Lock") != null;
    }
}

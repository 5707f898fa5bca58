package com.lorvirio.alarmmobile.android.jobs.background;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvirio.alarmmobile.android.ActionableNotificationService;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.view.SmartArmingFragment;
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.UpdateSmartArmingRuleStateResponse;
import com.lorvirio.alarmmobile.android.jobs.notifications.NotificationSettingsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor;
import com.lorvirio.alarmmobile.geoservices.ActivityRecognitionJobIntentService;
import com.lorvirio.alarmmobile.geoservices.ActivityRecognitionServiceReceiver;
import com.lorvirio.alarmmobile.geoservices.FenceCrossedRequestWorker;
import com.lorvirio.alarmmobile.geoservices.GeofenceManager;
import com.lorvirio.alarmmobile.geoservices.GeofenceSyncWorker;
import com.lorvirio.alarmmobile.geoservices.GeofenceTransitionsJobIntentService;
import com.lorvirio.alarmmobile.geoservices.GeofenceTransitionsServiceReceiver;
import com.lorvirio.alarmmobile.android.jobs.notify.LocationJobsTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import standin.server.DemoAccount;

/**
 * What the app does for the user while no screen of it is open: a notification's button carries out
 * its command, the device's push token reaches the server, the dialer names the monitoring station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundJobsTest.FirebaseTokenIssued.class)
public class BackgroundJobsTest {

    /** The push token Firebase has issued to this device (Google's servers are not reached here). */
    @Implements(FirebaseMessaging.class)
    public static class FirebaseTokenIssued {
        /**
         * volatile because tests set it on their own thread while getToken may be called
         * elsewhere; changing it makes the shadow issue a new token.
         */
        static volatile String sToken = "fcm-token-1";

        @Implementation
        protected Task<String> getToken() {
            // Returns an already completed task, so callers get the token at once without reaching
            // any server.
            return Tasks.forResult(sToken);
        }
    }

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
        // Runs before each test, because the geofencing tests enqueue and start work through
        // WorkManager.
        StandInSession.startWorkManager();
    }

    @After
    public void smartArmingHidden() {
        // the flag is a static of the debug settings: other tests keep the security card without the icon
        DebugFeatureFlags.setUseSmartArming(false);
    }

    @After
    public void geofencingStopped() throws Exception {
        // the geofencing manager is a singleton bound to the first application it served: the next test has its own
        AlarmMobile.getApplicationInstance().stopLocationService();
        // The private sGeofenceManager static is nulled by reflection, so the next test's first
        // use creates a new manager.
        Field instance = GeofenceManager.class.getDeclaredField("sGeofenceManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void lockButtonOfAPushLocksTheDoorWithoutOpeningTheApp() throws Exception {
        // Logs in and opens the main screen so the app has a session before the push arrives.
        StandInSession.mainScreen();
        // The lock starts at status 3; after the button it must read 2, the same value sent as
        // DesiredStatus.
        assertEquals("3", account().getDeviceAttribute("loil", "id", "32", "ls"));
        // The data of an actionable push about device 32 for customer 2001; after it the test
        // expects exactly one notification carrying a Lock button.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Back Door Lock");
        data.put("Body", "Back Door Lock was left unlocked");
        data.put("EventTypeId", "101");
        data.put("DeviceType", "21");
        data.put("DeviceId", "32");
        data.put("CustomerId", "2001");
        data.put("ActionableNotificationType", "1");
        data.put("Date", "2024-05-01T10:15:00");
        // The service is built and created, then its callback is called directly, as on delivery
        // of a message.
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        Notification.Action lock = null;
        // Keeps the last action whose title equals the localized Lock string; contentEquals
        // compares the String with the CharSequence title.
        for (Notification.Action action : posted.get(0).actions) {
            if (context().getString(R.string.lock).contentEquals(action.title)) {
                lock = action;
            }
        }
        assertNotNull("the notification has no Lock button", lock);

        // The button starts the app's service, not a screen.
        assertTrue(shadowOf(lock.actionIntent).isServiceIntent());
        // The saved intent is the one the PendingIntent would deliver, and it starts the service
        // as a button press would.
        Intent pressed = shadowOf(lock.actionIntent).getSavedIntent();
        // The count taken here makes waitForRequest match only requests sent after this point.
        int since = requestCount();
        // startCommand passes flags 0 and start id 1 to onStartCommand.
        ServiceController<ActionableNotificationService> service =
            Robolectric.buildService(ActionableNotificationService.class, pressed).create().startCommand(0, 1);

        assertEquals("2", waitForRequest("LockUnlockLocks", since).get("DesiredStatus"));
        assertTrue("the server did not lock the back door",
                idleUntil(() -> "2".equals(account().getDeviceAttribute("loil", "id", "32", "ls"))));
        // Carrying out the command must also clear the notification, which is polled until none is
        // left.
        assertTrue("the notification stays after its button was pressed",
                idleUntil(() -> notifications.getAllNotifications().isEmpty()));
        // the host ends the service once its work is done: its worker thread would outlive the test
        service.destroy();
    }

    @Test
    public void theDeviceTokenIsRegisteredAtLoginAndAgainWhenFirebaseRenewsIt() throws Exception {
        // Reset first, because the shadow's token is static and an earlier test may have left
        // fcm-token-2 in it.
        FirebaseTokenIssued.sToken = "fcm-token-1";
        StandInSession.mainScreen();
        // Login alone should send the token; idleUntil polls until the server's account records
        // it.
        assertTrue("the login did not register the device's token",
                idleUntil(() -> "fcm-token-1".equals(account().getPushDeviceToken())));

        FirebaseTokenIssued.sToken = "fcm-token-2";
        int since = requestCount();
        // onNewToken is called directly, as Firebase would call it on renewal, and the shadow
        // already returns the same new token.
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get().onNewToken("fcm-token-2");

        Map<String, String> update = waitForRequest("UberUpdatePushDeviceToken", since);
        assertEquals("fcm-token-2", update.get("DeviceToken"));
        assertEquals("2001", update.get("CustomerId"));
        // Read right after the request was seen, with no further wait.
        assertEquals("fcm-token-2", account().getPushDeviceToken());
    }

    @Test
    public void theDialerNamesTheMonitoringStationAfterLogin() throws Exception {
        StandInSession.mainScreen();

        // the dialer's directory lookup of an incoming number, as the contacts provider hands it on
        Uri lookup = Uri.parse("content://com.lorvirio.alarmmobile.android.moni.CallerIdProvider/phone_lookup/")
                .buildUpon().appendPath("+18005550199").build();
        // try-with-resources closes the cursor; the provider is asked for the display_name column
        // for one phone number.
        try (Cursor found = context().getContentResolver().query(lookup, new String[] {"display_name"}, null, null, null)) {
            assertNotNull(found);
            // moveToFirst is false on an empty cursor, so an unnamed number fails here.
            assertTrue("the number is not named", found.moveToFirst());
            assertEquals("Demo Monitoring Center", found.getString(0));
        }
    }

    @Test
    public void wakeUpRuleSwitchedOnFromTheSecurityCardStaysOn() throws Exception {
        // Turns on the flag behind the card's smart-arming icon; smartArmingHidden turns it off
        // again after the test.
        DebugFeatureFlags.setUseSmartArming(true);
        MainActivity main = StandInSession.mainScreen();
        CompoundButton wakeUp = openSmartArmingRule(main, "Wake Up");
        // In the demo account Wake Up starts off and Goodnight starts on.
        assertFalse(wakeUp.isChecked());
        assertTrue(((CompoundButton) StandInSession.findText(main.getWindow().getDecorView(), "Goodnight")).isChecked());

        int since = requestCount();
        wakeUp.performClick();
        Map<String, String> update = waitForRequest("UpdateSmartArmingRuleState", since);
        // The Wake Up rule is sent with IsDisarm true, and IsEnabled carries its new switch state.
        assertEquals("true", update.get("IsDisarm"));
        assertEquals("true", update.get("IsEnabled"));
        assertEquals("true", account().getSmartArmingRuleAttribute("Wake Up", "ie"));
        // Polls the cached response until it reports the feature enabled; the message is shown if
        // it never does.
        assertTrue("the answer reads smart arming off", idleUntil(() -> {
            UpdateSmartArmingRuleStateResponse answer = main.getAlarmApplication().getCachedResponse(UpdateSmartArmingRuleStateResponse.class);
            return answer != null && answer.isFeatureEnabled();
        }));

        // reopened and pulled down, the screen reads the rules again
        main.onBackPressed();
        // Going back and opening the rule again gives a new switch, which must reflect the
        // reloaded rules.
        CompoundButton reopened = openSmartArmingRule(main, "Wake Up");
        since = requestCount();
        // onRefresh is called directly on each SmartArmingFragment, as the pull-down gesture
        // would.
        for (Fragment screen : main.getSupportFragmentManager().getFragments()) {
            if (screen instanceof SmartArmingFragment) {
                ((SmartArmingFragment) screen).onRefresh();
            }
        }
        waitForRequest("GetSmartArmingRules", since);
        // isChecked is passed as a method reference, so idleUntil polls the reopened switch until
        // the reloaded rules set it.
        assertTrue("the wake-up rule is shown off after a refresh", idleUntil(reopened::isChecked));
    }

    // An update reaches only the notification it names (its id, or its thread's tag); one naming
    // neither is dropped instead of overwriting an unrelated notification.
    @Test
    public void pushUpdatesReplaceOnlyTheNotificationTheyName() throws Exception {
        StandInSession.mainScreen();
        // One service instance receives all three pushes, so whatever it keeps between messages
        // carries across them.
        AlarmFirebaseMessagingService service = Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("Front Door", "Front Door opened", "500", false));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
        // The first push is shown under id 500, its AssociatedId, as getNotification(500) below
        // relies on.
        assertEquals(1, notifications.size());

        // An update naming 777, which no shown notification has, is dropped: the count stays 1 and
        // 500 keeps its text.
        service.onMessageReceived(push("Garage Door", "Garage Door left open", "777", true));
        assertEquals("the update was shown", 1, notifications.size());
        assertEquals("Front Door opened", text(notifications.getNotification(500)));

        // An update naming 500 replaces that notification's text in place.
        service.onMessageReceived(push("Front Door", "Front Door closed again", "500", true));
        assertEquals("Front Door closed again", text(notifications.getNotification(500)));
    }

    // A rich video push opens the clip the camera saved for its event.
    @Test
    public void richVideoPushOpensTheSavedClipOfItsEvent() throws Exception {
        StandInSession.mainScreen();
        // CorrelatedId 9001 and EventTypeId 210 are what the app later sends to fetch the clip;
        // MobileActionType is also set.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Front Yard Camera");
        data.put("Body", "Person detected at Front Yard Camera");
        data.put("EventTypeId", "210");
        data.put("DeviceType", "11");
        data.put("DeviceId", "71");
        data.put("CorrelatedId", "9001");
        data.put("MobileActionType", "16");
        data.put("CustomerId", "2001");
        data.put("Date", "2024-05-01T10:15:00");
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // This test posts only this push, so the first notification is taken as its one.
        Notification posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);

        int since = requestCount();
        // Replaying the tap's saved intent opens LoginActivity, which then starts the next
        // activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        Intent[] started = new Intent[1];
        // getNextStartedActivity gives null until LoginActivity has started something, so the
        // lambda polls and keeps the intent in the array.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        // The intent LoginActivity started is built as MainActivity, which must then fetch and
        // show the clip.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();

        // The clip is asked for by the push's CorrelatedId, sent as OVReadyEventId.
        Map<String, String> asked = waitForRequest("GetSavedClipByOVReadyEvent", since);
        assertEquals("9001", asked.get("OVReadyEventId"));
        assertEquals("210", asked.get("EventTypeId"));
        // the saved clip of the event plays, not the camera's live video
        assertTrue(idleUntil(() -> shown(main.getSupportFragmentManager(), "SavedClipExoPlaybackFragment")));
    }

    // An image sensor's push, its subject the sensor's name alone, opens the event's pictures under that name.
    @Test
    public void imageSensorPushOpensTheEventsPicturesUnderTheSensorsName() throws Exception {
        StandInSession.mainScreen();
        // Unlike the video push, it has no DeviceType or MobileActionType, and its subject is the
        // sensor's name alone.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "Driveway Image Sensor");
        data.put("Body", "Driveway Image Sensor took pictures");
        data.put("EventTypeId", "99");
        data.put("DeviceId", "161");
        data.put("CorrelatedId", "5001");
        data.put("CustomerId", "2001");
        data.put("Date", "2024-05-01T10:15:00");
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        Notification posted = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);

        // The same replay as for the video push: the tap's intent through LoginActivity, then the
        // activity it starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();

        // Waits until image_details_device_name exists, then compares its text with the push
        // subject.
        assertTrue("the event's pictures are not under the sensor's name", idleUntil(() -> main.findViewById(R.id.image_details_device_name) != null
                && "Driveway Image Sensor".equals(((TextView) main.findViewById(R.id.image_details_device_name)).getText().toString())));
    }

    // With Play services, leaving the account's place as geofencing hands it to the app in the background
    // reaches the server, which records it in the system's history.
    @Test
    @Config(shadows = NotificationSettingsTest.PlayServicesPresent.class)
    public void leavingHomeIsReportedInTheBackground() throws Exception {
        // Turns geo-services on with permissions granted; the password it returns must come back
        // in the FenceCrossed request.
        String password = geoServicesOn();
        long now = System.currentTimeMillis();

        // activity recognition: the phone is moving
        Intent moving = new Intent();
        // The result is serialized under the extra key Play services uses for activity results;
        // IN_VEHICLE at confidence 90 reports the phone as moving.
        moving.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT", SafeParcelableSerializer.serializeToBytes(
                new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.IN_VEHICLE, 90), now, SystemClock.elapsedRealtime())));
        hostDelivers(new ActivityRecognitionServiceReceiver(), ActivityRecognitionJobIntentService.class, moving);

        // geofencing: the phone left the account's first place
        String fenceId = account().getDataAttribute("geo/gfl/gfi", "fi");
        // The Geofence is written into a Parcel and marshalled to bytes, the form the transition
        // intent's geofence list carries.
        Parcel fence = Parcel.obtain();
        ((Parcelable) new Geofence.Builder().setRequestId(fenceId).setCircularRegion(Double.parseDouble(account().getDataAttribute("geo/gfl/gfi", "clat")),
                Double.parseDouble(account().getDataAttribute("geo/gfl/gfi", "clong")), Float.parseFloat(account().getDataAttribute("geo/gfl/gfi", "ir")))
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT).build()).writeToParcel(fence, 0);
        // The location that triggered the crossing; none of its values are asserted on.
        Location where = new Location("fused");
        where.setLatitude(38.92);
        where.setLongitude(-77.06);
        where.setAccuracy(20);
        where.setTime(now);
        Intent crossed = new Intent();
        // An exit transition is sent, and the request below reports it as Direction 0.
        crossed.putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_EXIT);
        crossed.putExtra("com.google.android.location.intent.extra.geofence_list", new ArrayList<>(Collections.singletonList(fence.marshall())));
        crossed.putExtra("com.google.android.location.intent.extra.triggering_location", where);
        // Recycled only after marshall has copied the bytes into the extra.
        fence.recycle();
        int since = requestCount();
        hostDelivers(new GeofenceTransitionsServiceReceiver(), GeofenceTransitionsJobIntentService.class, crossed);
        // the phone is online: the host's job scheduler starts the queued work (Robolectric runs no jobs)
        WorkInfo[] queued = new WorkInfo[1];
        // The job service queues FenceCrossedRequestWorker work; crossingWork returns the first
        // such work not yet finished.
        assertTrue("the crossing was not queued", idleUntil(() -> (queued[0] = crossingWork()) != null));
        // Starting the work with a token for its id and generation runs it as the host's scheduler
        // would.
        WorkManagerImpl.getInstance(context()).startWork(new StartStopToken(new WorkGenerationalId(queued[0].getId().toString(), queued[0].getGeneration())));

        Map<String, String> sent = waitForRequest("FenceCrossed", since);
        assertEquals(fenceId, sent.get("FenceId"));
        assertEquals("0", sent.get("Direction"));
        assertEquals(password, sent.get("Password"));
        // The server's history entry is the device name dn followed by " left Home".
        String left = account().getDataAttribute("geo/gd", "dn") + " left Home";
        assertTrue(idleUntil(() -> left.equals(account().getDataAttribute("ehis/ehi", "ed"))));
    }

    // A fence sync that the server answers with an outage report ends, so WorkManager can run the next one.
    @Test
    @Config(shadows = NotificationSettingsTest.PlayServicesPresent.class)
    public void fenceSyncEndsWhenTheServerReportsAnOutage() throws Exception {
        // The returned password is not needed here, only geo-services switched on.
        geoServicesOn();
        // Points off-site requests at the server's outage-redirect route so the sync gets an
        // outage answer.
        System.setProperty("alarmmobile.offSiteUrl", StandInSession.server().getBaseUrl() + "/api/MWSOutageRedirect");
        // The finally block undoes this with reportOutage(null), together with the outage flag and
        // the property.
        account().reportOutage("Service is down until 10 PM");
        try {
            // the sync WorkManager runs each hour once Play services has connected (it cannot here),
            // started as the host's job scheduler does (Robolectric runs no jobs)
            OneTimeWorkRequest sync = OneTimeWorkRequest.from(GeofenceSyncWorker.class);
            // getResult().get() blocks until the enqueue is recorded, so startWork below finds the
            // work.
            WorkManager.getInstance(context()).enqueue(sync).getResult().get();
            // Generation 0, since this request was just enqueued and never rescheduled.
            WorkManagerImpl.getInstance(context()).startWork(new StartStopToken(new WorkGenerationalId(sync.getId().toString(), 0)));

            // Passes once WorkManager records any finished state, succeeded or failed alike.
            assertTrue("the fence sync never ends", idleUntil(() -> finished(sync.getId())));
        } finally {
            account().reportOutage(null);
            // The outage flag is a static of OffSiteRequestProcessor, so it is reset for later
            // tests.
            OffSiteRequestProcessor.outageFlag.set(false);
            System.clearProperty("alarmmobile.offSiteUrl");
        }
    }

    /** Geo-services switched on with every location permission granted: the phone's password, once the app keeps it. */
    private static String geoServicesOn() throws Exception {
        // Background location and activity recognition are granted too, before geo-services are
        // switched on.
        shadowOf(context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        LocationJobsTest.switchGeoServicesOn(StandInSession.mainScreen());
        String password = account().getDataAttribute("geo/gd", "gdp");
        // Waits until the app's geo-services adapter holds the same password as the server's gdp
        // attribute.
        assertTrue(idleUntil(() -> password.equals(AlarmMobile.getApplicationInstance().getGeoServicesAdapter().getGeoFencePassword())));
        return password;
    }

    /** The fence crossing the app queued in WorkManager, or null. */
    private static WorkInfo crossingWork() {
        try {
            // the test process keeps one WorkManager: crossings of earlier tests stand in it finished
            return WorkManager.getInstance(context()).getWorkInfosByTag(FenceCrossedRequestWorker.class.getSimpleName()).get().stream()
                    .filter(info -> !info.getState().isFinished()).findFirst().orElse(null);
        } catch (ExecutionException | InterruptedException e) {
            // Rethrown unchecked, so the lambda in idleUntil can call it.
            throw new AssertionError(e);
        }
    }

    /** Whether WorkManager has recorded the work as ended. */
    private static boolean finished(UUID work) {
        try {
            // getWorkInfoById returns a future, and get blocks for the current info.
            return WorkManager.getInstance(context()).getWorkInfoById(work).get().getState().isFinished();
        } catch (ExecutionException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** What the host does with a broadcast to the receiver: the receiver queues a job, and the job scheduler runs its work. */
    private static void hostDelivers(BroadcastReceiver receiver, Class<? extends JobIntentService> service, Intent intent) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // a new process has no work enqueuers: JobIntentService keeps them in a static map, bound to the first application's scheduler
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // The receiver is expected to enqueue work for its job service, which schedules a job on
        // the JobScheduler checked next.
        receiver.onReceive(context, intent);
        JobScheduler jobs = context.getSystemService(JobScheduler.class);
        // At least one pending job must name the given service class.
        assertTrue("no job queued for " + service.getSimpleName(), jobs.getAllPendingJobs().stream()
                .anyMatch(job -> job.getService().getClassName().equals(service.getName())));
        // onHandleWork is protected, so it is reached by reflection and invoked with the same
        // intent on a created service, as the job would run it.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(service).create().get(), intent);
    }

    /** Whether a fragment of this class is on the screen (at any depth). */
    private static boolean shown(FragmentManager manager, String className) {
        for (Fragment fragment : manager.getFragments()) {
            // Matches on simple name, so fragment classes the test does not import can be found;
            // isAdded is checked first because a fragment not attached has no child manager to
            // search.
            if (fragment.getClass().getSimpleName().equals(className)
                    || fragment.isAdded() && shown(fragment.getChildFragmentManager(), className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a plain push for event type 9; AssociatedId names the notification it belongs to and
     * IsUpdate marks it as an update.
     */
    private static RemoteMessage push(String subject, String body, String associatedId, boolean isUpdate) {
        Map<String, String> data = new HashMap<>();
        data.put("Subject", subject);
        data.put("Body", body);
        data.put("EventTypeId", "9");
        data.put("CustomerId", "2001");
        data.put("Date", "2024-05-01T10:15:00");
        data.put("AssociatedId", associatedId);
        data.put("IsUpdate", Boolean.toString(isUpdate));
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build();
    }

    private static String text(Notification notification) {
        // String.valueOf turns a missing text into the string "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the smart-arming icon of the security card and waits for the rule's switch. */
    private static CompoundButton openSmartArmingRule(MainActivity main, String header) throws InterruptedException {
        View root = main.getWindow().getDecorView();
        assertTrue("the security card shows no smart-arming icon",
                idleUntil(() -> main.findViewById(R.id.smart_arming_icon) != null && main.findViewById(R.id.smart_arming_icon).isShown()));
        main.findViewById(R.id.smart_arming_icon).performClick();
        TextView[] rule = new TextView[1];
        // The header text is matched and must be a CompoundButton, so a plain text view with the
        // same words is not taken as the rule's switch.
        assertTrue("the rules are not listed",
                idleUntil(() -> (rule[0] = StandInSession.findText(root, header)) instanceof CompoundButton));
        return (CompoundButton) rule[0];
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    private static Application context() {
        return ApplicationProvider.getApplicationContext();
    }
}

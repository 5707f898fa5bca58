package com.lorvirio.alarmmobile.android.jobs.notifications;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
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
        int since = requestCount();
        openMenuItem(main, R.string.menu_push);
        waitForRequest("GetPushNotificationSettings", since);
        View root = main.getWindow().getDecorView();
        assertTrue("the subscription " + name + " is not listed", idleUntil(() -> findText(root, name) != null));
        View row = findText(root, name);
        while (row.findViewById(R.id.notification_subscription_switch) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.notification_subscription_switch);
    }

    @Test
    public void subscribingToANotificationReachesTheServer() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        CompoundButton alarm = subscriptionSwitch(main, "Alarm");
        assertTrue(findText(main.getWindow().getDecorView(), "Front Door Opened") != null);
        assertFalse(alarm.isChecked());

        int since = requestCount();
        alarm.performClick();

        String subscribed = waitForRequest("SubscribeToNotifications", since).get("SubscribeNotifications");
        assertTrue(subscribed, subscribed.contains("ni=\"602\""));
        // opened again, the screen shows the server's new state
        main.onBackPressed();
        assertTrue(subscriptionSwitch(main, "Alarm").isChecked());
    }
}

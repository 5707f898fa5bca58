package com.lorvirio.alarmmobile.android.jobs.menu;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findView;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.RemoteMessage;
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService;
import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.view.HistoryItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Map;

/** The screens of the More menu (digital locker, billing, feedback, the server's web pages, log out) and the history drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @BeforeClass
    public static void start() throws Exception {
        // Every test reaches this server through StandInSession.server() until stop runs.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void digitalLockerListsTheAccountsItem() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // Taken before the menu opens, so a GetDigitalLocker sent earlier (at start-up or by
        // another test) can't satisfy the wait.
        int since = requestCount();
        openMenuItem(main, R.string.digital_locker);

        waitForRequest("GetDigitalLocker", since);
        waitForText(main, "Alarm panel manual");
        // The field line is formatted from the resource with the label and the value, so the check
        // follows the resource's wording.
        waitForText(main, main.getString(R.string.digital_locker_field, "Model", "X100"));
    }

    @Test
    public void billingSummaryShowsTheBalanceDue() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.billing_title);

        waitForText(main, main.getString(R.string.billing_balance_due));
        TextView amount = main.findViewById(R.id.billing_summary_balance_due_amount_text);
        // Compared as displayed text, so the currency sign and both decimals must match.
        assertEquals("$42.50", amount.getText().toString());
    }

    @Test
    public void feedbackFromTheReviewDialogReachesTheServer() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_review);
        // The review item shows a dialog, and its neutral button leads to the feedback screen,
        // which counts as open once its send text is shown.
        MaterialDialog review = (MaterialDialog) ShadowDialog.getLatestDialog();
        review.getActionButton(DialogAction.NEUTRAL).performClick();
        waitForText(main, main.getString(R.string.send_feedback_send));

        // Taken only after the feedback screen is open, so the matched request can only come from
        // the send.
        int since = requestCount();
        ((TextView) main.findViewById(R.id.send_feedback_text)).setText("The lock card is great");
        main.findViewById(R.id.send_feedback_button).performClick();

        // The form field Feedback must carry exactly the text typed into the field.
        assertEquals("The lock card is great", waitForRequest("SendFeedback", since).get("Feedback"));
        // The screen counts as closed once no view with the feedback text's id is left under the
        // activity.
        assertTrue("the feedback screen closes once sent",
            idleUntil(() -> main.findViewById(R.id.send_feedback_text) == null));
    }

    @Test
    public void contactSupportOpensThePageTheServerNames() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_support);

        // With no suffix, any URL under the server's /web/ path passes.
        assertServerPageLoaded(main);
        // the Rules and Remotes pages are the same web view, asked for by their own item (66 rules, 29 Z-Wave remotes)
        openMenuItem(main, R.string.menu_rules_web);
        // The suffix is appended to the prefix, so the loaded URL must start with the base URL
        // plus "/web/66".
        assertServerPageLoaded(main, "66");
        openMenuItem(main, R.string.menu_remotes);
        assertServerPageLoaded(main, "29");
    }

    @Test
    public void referAFriendOpensThePageTheServerNames() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.menu_cc_refer_a_friend);

        // Refer a friend first asks the server for the page's address, and only then loads it.
        waitForRequest("GetWebViewUrl", since);
        assertServerPageLoaded(main);
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() throws Exception {
        StandInSession.startWorkManager();
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.menu_logout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the log out.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        Intent[] started = new Intent[1];
        // The lambda stores the started intent in a one-element array because it can't assign a
        // local variable; idleUntil keeps idling until main has started an activity.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // Waited for after the login screen has started, since the request may be sent after that.
        waitForRequest("EndSession", since);
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_about);

        // the app's own About address, under its title
        assertTrue("the About page did not load", idleUntil(() -> {
            WebView webView = findView(main.getWindow().getDecorView(), WebView.class);
            // The About address comes from the app's settings, not from the server, so the URL
            // must be equal to it and not just start with it.
            return webView != null && AlarmMobileSettings.getAboutUrl().equals(shadowOf(webView).getLastLoadedUrl());
        }));
        // The branding text view holds the title of the page on show.
        assertEquals(main.getString(R.string.menu_about), ((TextView) main.findViewById(R.id.branding_text_view)).getText().toString());
    }

    @Test
    public void aWebViewPushOpensThePageTheServerNamesForItsAction() throws Exception {
        StandInSession.mainScreen();
        // The push's data fields; the service receives them inside a RemoteMessage built here.
        Map<String, String> data = new HashMap<>();
        data.put("Subject", "A message from your dealer");
        data.put("Body", "Tap to read it");
        data.put("CustomerId", "2001");
        data.put("ActionableNotificationType", "10");
        data.put("MobileActionType", "0");
        // The service is created by Robolectric and its callback is called directly, so no
        // messaging connection takes part.
        Robolectric.buildService(AlarmFirebaseMessagingService.class).create().get()
            .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        // The first notification the shadow notification manager has recorded is taken as the one
        // this push posted.
        Notification posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Taken after the push but before the notification is opened, so the matched GetWebViewUrl
        // comes from opening it.
        int since = requestCount();

        // Opening the notification is reproduced by launching the login screen with the intent
        // saved in its content PendingIntent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        // The main screen is built from the intent the login screen started, as the system would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();

        Map<String, String> asked = waitForRequest("GetWebViewUrl", since);
        // The request must name the push's specific item.
        assertEquals("36", asked.get("SpecificId"));
        // the page of the action the push names, not only of its type (its buttons name others)
        assertServerPageLoaded(main, asked.get("WebViewItem") + "/36");
        // under its title
        assertEquals(main.getString(R.string.manage_notifications), ((TextView) main.findViewById(R.id.branding_text_view)).getText().toString());
    }

    /**
     * Accepts any page under the server's /web/ path.
     */
    private static void assertServerPageLoaded(MainActivity main) throws InterruptedException {
        assertServerPageLoaded(main, "");
    }

    private static void assertServerPageLoaded(MainActivity main, String page) throws InterruptedException {
        // For example, the page "29" gives the prefix base URL + "/web/29".
        String pages = StandInSession.server().getBaseUrl() + "/web/" + page;
        String[] loaded = new String[1];
        assertTrue("no page of the server loaded: " + loaded[0], idleUntil(() -> {
            WebView webView = findView(main.getWindow().getDecorView(), WebView.class);
            // Null while there is no WebView on the screen or it has loaded nothing yet.
            loaded[0] = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
            return loaded[0] != null && loaded[0].startsWith(pages);
        }));
    }

    // The history drawer opened from the toolbar lists the account's events.
    @Test
    public void historyButtonOpensTheDrawerWithTheAccountsEvents() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        // Selects the activity's menu item 51 through its shadow, not through a view.
        shadowOf(main).clickMenuItem(51);

        // Robolectric draws no frames: each frame of the drawer's slide is the drawer's computeScroll.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View history = main.findViewById(R.id.fragment_history);
        // Without computeScroll on each pass the slide never advances, and isDrawerOpen stays
        // false.
        assertTrue("the history drawer did not open", idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(history);
        }));
        // The drawer asks the server for the account's events when it opens.
        waitForRequest("GetEventHistory", since);
        assertTrue("the history list shows no event",
            idleUntil(() -> findAnyText(history, "Front Door Closed") != null));
    }

    // An event a month before the next one, on the same day number, gets a date header of its own.
    // The screen asks for the 30 days before the device's midnight and heads the days in the
    // system's zone (GMT here); with the device in New York that span holds a day and its namesake
    // a month later, whatever today's date.
    @Test
    public void historyHeadsAnEventOfTheSameDayNumberAMonthEarlierWithItsDate() throws Exception {
        // Saved so the finally block can put back the zone that the other tests in the same JVM
        // expect.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEventAMonthEarlierIsHeaded();
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }

    private void assertEventAMonthEarlierIsHeaded() throws Exception {
        // Writes times in GMT in the form the server's event attribute takes.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Midnight of today in the default zone, here New York, as the screen computes it.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // spanStart is 30 whole days of milliseconds before that midnight, and spanEnd is the
        // following midnight.
        long spanStart = midnight.getTimeInMillis() - 30 * 86400000L;
        long spanEnd = midnight.getTimeInMillis() + 86400000L;
        Calendar monthBefore = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar sameDay = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        boolean found = false;
        // Each candidate lies an hour after the span's start and then one day further on; the loop
        // stops at the first that fits, so monthBefore and sameDay keep that pair. For example, if
        // today is 31 May in New York, midnight is 04:00 GMT, spanStart is 1 May 04:00 GMT, and
        // the first candidate, 1 May 05:00 GMT, pairs with 1 June 00:30 GMT, which is before
        // spanEnd (1 June 04:00 GMT).
        for (long start = spanStart + 3600000L; !found && start < spanEnd; start += 86400000L) {
            monthBefore.setTimeInMillis(start);
            sameDay.setTimeInMillis(start);
            // Adding a month clamps the day to the month's end (31 January becomes 28 or 29
            // February), so the day-of-month test below rejects such pairs.
            sameDay.add(Calendar.MONTH, 1);
            // 00:30 GMT falls on the previous evening in New York, so a GMT date one past the
            // device's today can still come before spanEnd.
            sameDay.set(Calendar.HOUR_OF_DAY, 0);
            sameDay.set(Calendar.MINUTE, 30);
            found = sameDay.get(Calendar.DAY_OF_MONTH) == monthBefore.get(Calendar.DAY_OF_MONTH)
                    && sameDay.getTimeInMillis() < spanEnd;
        }
        // Fails only if no day of the span has its namesake a month later inside it.
        assertTrue("no day of the span has its namesake a month later in it", found);
        // The later event gets the namesake date, and the earlier one gets the date a month
        // before.
        StandInSession.server().getAccount().setEventAttribute("1005", "eda", gmt.format(sameDay.getTime()));
        StandInSession.server().getAccount().setEventAttribute("1006", "eda", gmt.format(monthBefore.getTime()));

        MainActivity main = StandInSession.mainScreen();
        shadowOf(main).clickMenuItem(51);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The list is looked up inside the history fragment, so another list with the same id
        // can't be taken.
        ListView list = main.findViewById(R.id.fragment_history).findViewById(R.id.history_item_list);
        // the date header is built from the day's first event, so that event's text is listed twice
        StringBuilder seen = new StringBuilder();
        // Each pass steps the drawer, lists the adapter again and counts the items with the
        // driveway event's description; exactly two ends the wait.
        boolean headed = idleUntil(() -> {
            drawer.computeScroll();
            // Cleared on each pass, so the failure message shows only the last listing.
            seen.setLength(0);
            int rows = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Items that are not history items, such as headers, are written through their
                // toString.
                seen.append(item instanceof HistoryItem ? ((HistoryItem) item).getEventDescription() : item).append('|');
                rows += item instanceof HistoryItem && "Driveway Image Sensor Motion".equals(((HistoryItem) item).getEventDescription()) ? 1 : 0;
            }
            return rows == 2;
        });
        assertTrue("the event a month before has no date header: " + seen, headed);
    }
}

/*
 * Robolectric tests that drive the dashboard's cards as a user would: they wait for content, tap
 * rows, press dialog buttons and call the pull-to-refresh listener, then check the views, the
 * requests the local server logged and the account data it changed. The server is started once
 * before all the tests of the class and stopped after them, so its request log keeps growing from
 * test to test. That is why a test often saves requestCount() before an action and passes it to
 * request(action, since), which scans only the later entries. Every wait goes through idleUntil
 * with a condition, and lambdas report found views back through one-element arrays.
 */
package com.lorvirio.alarmmobile.android.jobs.cards;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.dashboard;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.endAnimations;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogFragment;
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse;
import com.lorvirio.alarmmobile.android.fragment.DashboardFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.DemoAccount;

/** The dashboard's information cards: sensors, issues, tasks and the dealer's event message. */
@RunWith(RobolectricTestRunner.class)
public class InformationCardsJobsTest {

    /**
     * Runs once for the whole class, so all tests share one server run and one account.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    // The sensors card lists the system's sensors that are not security sensors, as the server reports them.
    @Test
    public void sensorsCardShowsTheCabinetAndItsOpeningAfterARefresh() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View card = main.findViewById(R.id.card_sensors_item);
        // The first load must read "Closed" before the attributes change, so that a later "Open"
        // can only come from the refresh.
        assertTrue(idleUntil(() -> "Closed".equals(sensorStatus(card, "Liquor Cabinet"))));
        // The kitchen window appears in the account data but must not appear under this card.
        assertNull("security sensors belong to the security card", findText(card, "Kitchen Window"));

        // Changes two attributes of device 25 in the account data the next dashboard response is
        // built from; the strings are the server's own keys.
        account().setDeviceAttribute("ocbsl", "did", "25", "ds", "3");
        account().setDeviceAttribute("ocbsl", "did", "25", "pdst", "Open");
        // Saving the log size here means the GetDashboard check below matches only a refresh from
        // this point on, not the first load.
        int since = requestCount();
        // Calls the refresh listener directly in place of a swipe gesture.
        dashboard(main).onRefresh();

        assertTrue(idleUntil(() -> "Open".equals(sensorStatus(card, "Liquor Cabinet"))));
        assertNotNull(request("GetDashboard", since));
    }

    // The issues card shows the panel's trouble, silences its beeps and opens its troubleshooting page.
    @Test
    public void issuesCardSilencesTheTroubleBeepsAndOpensTheTroubleshootingPage() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View card = main.findViewById(R.id.issues_container);
        // The trouble row is searched in the whole window, not only under the issues container.
        assertTrue(idleUntil(() -> findText(root(main), "Kitchen Window Low Battery") != null));
        String silence = main.getString(R.string.card_issues_trouble_beeps_row);
        tap(findText(card, silence));
        // getLatestDialog returns the dialog shown most recently, which is the confirmation that
        // the tap opened.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // With since 0, a matching request anywhere in this server run counts.
        assertTrue(idleUntil(() -> request("AcknowledgeTroubleBeeps", 0) != null));
        // Checks that the server also changed device 23's stored attribute, not only that it
        // received the request.
        assertEquals("false", account().getDeviceAttribute("til", "did", "23", "ibtc"));
        dashboard(main).onRefresh();
        // the trouble stays, its beeps are silenced
        assertTrue(idleUntil(() -> findText(card, silence) == null));
        assertNotNull(findText(root(main), "Kitchen Window Low Battery"));

        // Tapping the trouble row must request its URL with device 23 and trouble type 3, then
        // load the server's page for that action.
        tap(findText(root(main), "Kitchen Window Low Battery"));
        assertTrue(idleUntil(() -> request("GetTroubleUrl", 0) != null));
        assertEquals("23", request("GetTroubleUrl", 0).get("DeviceId"));
        assertEquals("3", request("GetTroubleUrl", 0).get("TroubleType"));
        String page = StandInSession.server().getBaseUrl() + "/web/GetTroubleUrl";
        // getLastLoadedUrl comes from Robolectric's WebView shadow and records the last URL passed
        // to loadUrl; findView returns null until a shown WebView exists.
        assertTrue(idleUntil(() -> {
            WebView web = findView(root(main), WebView.class);
            return web != null && page.equals(shadowOf(web).getLastLoadedUrl());
        }));
    }

    // A task marked complete on the tasks card leaves the card and stays done on the server.
    @Test
    public void taskMarkedCompleteLeavesTheTasksCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View card = main.findViewById(R.id.card_tasks_item);
        assertTrue(idleUntil(() -> findText(card, "Review your notifications") != null));
        assertNotNull(findText(card, "Set up a scene"));
        tap(findText(card, "Review your notifications"));
        // The row tap opens the task's dialog, whose title and negative button are checked before
        // that button is pressed.
        MaterialDialog task = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Review your notifications", task.getTitleView().getText().toString());
        assertEquals(main.getString(R.string.task_dialog_mark_complete), task.getActionButton(DialogAction.NEGATIVE).getText().toString());
        task.getActionButton(DialogAction.NEGATIVE).performClick();

        assertTrue(idleUntil(() -> request("SetTaskCompleted", 0) != null));
        // Feature 42 identifies this task in the request, and the account marks the same key
        // complete.
        assertEquals("42", request("SetTaskCompleted", 0).get("Feature"));
        assertEquals("true", account().getDeviceAttribute("tskl", "f", "42", "ic"));
        assertTrue(idleUntil(() -> findText(card, "Review your notifications") == null));
        assertNotNull(findText(card, "Set up a scene"));
        // After completion the header must read card_tasks_header_text formatted with the
        // arguments 1 and 1.
        assertNotNull(findText(root(main), main.getString(R.string.card_tasks_header_text, 1, 1)));
    }

    // The dealer's event message shows on its card and, once dismissed, is gone from the server too.
    @Test
    public void eventMessageIsShownAndDismissedForGood() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View card = main.findViewById(R.id.event_message_data_card);
        assertTrue(idleUntil(() -> findText(card, "Spring system check") != null));
        assertNotNull(findText(card, "Your dealer offers a free check of your sensors this month."));
        // Showing the card already logged a details request for message 701 and a stats update
        // flagged as viewed.
        assertEquals("701", request("GetEventMessageDetails", 0).get("EventMessageId"));
        assertEquals("true", request("UpdateEventMessageStats", 0).get("EventMessageViewed"));

        // The dismiss button opens a dialog of reasons; choosing index 1 must send
        // PreventEventTypeInFuture as "true".
        tap(card.findViewById(R.id.card_message_dismiss));
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        reasons.setSelectedIndex(1);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(idleUntil(() -> request("DismissEventMessage", 0) != null));
        assertEquals("true", request("DismissEventMessage", 0).get("PreventEventTypeInFuture"));
        // The card hides once the server has answered the dismissal.
        assertTrue(idleUntil(() -> !card.isShown()));
        int since = requestCount();
        DashboardFragment dashboard = dashboard(main);
        dashboard.onRefresh();
        // Both parts are required: the new GetDashboard request and a refresh indicator that has
        // stopped, so the response is applied before the card is checked.
        assertTrue(idleUntil(() -> request("GetDashboard", since) != null && !dashboard.getRefreshableView().isRefreshing()));
        assertTrue(!card.isShown());
        // No details request after since means the new dashboard response named no message.
        assertNull("the next dashboard names no message", request("GetEventMessageDetails", since));
    }

    // The weather, business-hours, contact-us and global-presence cards show what the account holds.
    @Test
    public void weatherBusinessHoursContactUsAndPresenceCardsShow() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // findAnyText from MenuScreens is used for the forecast text and the business-hours text.
        assertTrue("no forecast", idleUntil(() -> MenuScreens.findAnyText(root(main), "Partly sunny") != null));
        StandInSession.assertCanBeTapped(MenuScreens.waitForText(main, main.getString(R.string.x_degrees, "64")));
        // The summary layout must hold exactly 3 children.
        assertEquals("one column a forecast day", 3, ((ViewGroup) main.findViewById(R.id.card_weather_summary_parent_layout)).getChildCount());
        assertTrue("no business hours", idleUntil(() -> MenuScreens.findAnyText(root(main), "Opened on time") != null));
        assertTrue(idleUntil(() -> findText(root(main), main.getString(R.string.contact_us_text_on_card)) != null));
        View presence = main.findViewById(R.id.container_global_presence);
        assertTrue(idleUntil(() -> findText(presence, main.getString(R.string.thermostat_home)) != null));

        tap(findText(root(main), main.getString(R.string.contact_us_text_on_card)));
        // The contact-us tap counts as handled only once an EmberWebViewFragment joins the
        // activity's fragments.
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EmberWebViewFragment)));
    }

    // A page the contact-us page opens and that has asked to close hands what it asks next to the contact-us
    // page, and still hears the answer itself.
    @Test
    public void closingChildPageHearsTheAnswerToWhatTheContactUsPageDoesForIt() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String contactUs = main.getString(R.string.contact_us_text_on_card);
        assertTrue(idleUntil(() -> findText(root(main), contactUs) != null));
        tap(findText(root(main), contactUs));
        // Refilled by emberPages on every poll, so after each wait it lists the pages open at that
        // moment.
        List<WebView> pages = new ArrayList<>();
        // Waits for one page and for its NativeBridge interface, because postMessage needs the
        // interface object.
        assertTrue(idleUntil(() -> emberPages(main, pages) == 1 && bridge(pages.get(0)) != null));
        // Posts feature 16 with the help page's emberId and url "help", after which a second Ember
        // page must open.
        bridge(pages.get(0)).postMessage("{\"feature\":16,\"data\":{\"emberId\":"
                + WebViewItemEnum.EMBER_HELP.getValue() + ",\"url\":\"help\"}}");
        assertTrue(idleUntil(() -> emberPages(main, pages) == 2 && bridge(pages.get(1)) != null));
        EmberJavaScriptInterface child = bridge(pages.get(1));
        // The child sends three messages in order: feature 1 with a resolve template, feature 11
        // under promise id "close", and feature 2 with a title under promise id "title".
        child.postMessage("{\"feature\":1,\"returnPromiseId\":\"init\",\"data\":"
                + "{\"promiseResolvePath\":\"resolve(DATA)\",\"promiseResolveDataReplaceTemplate\":\"DATA\"}}");
        child.postMessage("{\"feature\":11,\"returnPromiseId\":\"close\"}");
        child.postMessage("{\"feature\":2,\"returnPromiseId\":\"title\",\"data\":{\"title\":\"Help\"}}");

        // Runs every task queued on the main looper, so all three messages are handled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        // The child's last evaluated script must carry promise id "title", which shows that the
        // third answer still reached the page that had sent "close"; the script text is the
        // failure message.
        assertTrue(shadowOf(pages.get(1)).getLastEvaluatedJavascript(),
                shadowOf(pages.get(1)).getLastEvaluatedJavascript().contains("\"promiseId\":\"title\""));
    }

    // The severe weather alert shows on its card; silenced from there, the panel's alerts stay off.
    @Test
    public void severeWeatherAlertIsShownAndSilenced() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // Matched on a prefix, because the warning text continues with a time.
        assertTrue(idleUntil(() -> findTextStarting(root(main), "Severe Thunderstorm Warning until ") != null));
        // The silence tap opens a confirmation, and its positive button sends the command.
        tap(findText(root(main), main.getString(R.string.silence_alert)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(idleUntil(() -> request("GetSevereWeatherAlert", 0) != null));
        // The command is sent as a GetSevereWeatherAlert request with CommandType "0".
        assertEquals("0", request("GetSevereWeatherAlert", 0).get("CommandType"));
        assertTrue("the server's answer is not shown", idleUntil(() -> findText(root(main), main.getString(R.string.alert_silenced)) != null));
        dashboard(main).onRefresh();
        // After a refresh the silenced label must still be shown.
        assertTrue(idleUntil(() -> findText(root(main), main.getString(R.string.alert_silenced)) != null));
    }

    // A system reminder shows with its picture from the server; its button starts the test on the server.
    @Test
    public void systemReminderShowsAndItsButtonStartsTheTest() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(idleUntil(() -> findText(root(main), "Time for a system test") != null));
        // Climbs from the title's parent until a view holds the transition button, treating that
        // view as the reminder card; the title must sit inside such a view.
        View card = (View) findText(root(main), "Time for a system test").getParent();
        while (card.findViewById(R.id.system_reminders_transition_button) == null) {
            card = (View) card.getParent();
        }
        ImageView picture = card.findViewById(R.id.system_reminders_image);
        // The picture arrives after the text, so the test waits until the ImageView has a
        // drawable.
        assertTrue("the reminder's picture did not load", idleUntil(() -> picture.getDrawable() != null));

        tap(findText(card, "Start test"));
        assertTrue(idleUntil(() -> request("TransitionSystemReminderState", 0) != null));
        // Reminder 901 is sent with DesiredState "0", and the account's stored state for it
        // becomes "1".
        assertEquals("901", request("TransitionSystemReminderState", 0).get("ReminderId"));
        assertEquals("0", request("TransitionSystemReminderState", 0).get("DesiredState"));
        assertEquals("1", account().getDeviceAttribute("sr", "rid", "901", "cs"));
    }

    // The upsell offer shows on its card and, dismissed for good, is gone from the server too.
    @Test
    public void upsellOfferIsShownAndDismissed() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        assertTrue(idleUntil(() -> findText(root(main), "Add a video doorbell") != null));
        // Showing the offer logged a details request for 801 under the key EventMessageId.
        assertEquals("801", request("GetUpsellOfferDetails", 0).get("EventMessageId"));
        View card = findText(root(main), "Add a video doorbell");
        // Climbs to the first ancestor that holds the dismiss button, which is the offer's card.
        while (card.findViewById(R.id.card_message_dismiss) == null) {
            card = (View) card.getParent();
        }
        // dismissed as not relevant: the next dashboard offers it again
        tap(card.findViewById(R.id.card_message_dismiss));
        MaterialDialog notRelevant = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Reason index 0 sends NeverShowAgain "false", so a later dashboard may offer it again.
        notRelevant.setSelectedIndex(0);
        notRelevant.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(idleUntil(() -> request("DismissUpsellOffer", 0) != null));
        assertEquals("false", request("DismissUpsellOffer", 0).get("NeverShowAgain"));
        // refreshed once the dismissal is answered (the card hidden), as a user sees it go
        assertTrue(idleUntil(() -> findText(root(main), "Add a video doorbell") == null));
        // Only requests after this point count, so the details request found next proves the offer
        // came back.
        int again = requestCount();
        dashboard(main).onRefresh();
        assertTrue(idleUntil(() -> request("GetUpsellOfferDetails", again) != null && findText(root(main), "Add a video doorbell") != null));

        // Found again after the refresh, because the views now showing the offer need not be the
        // ones found before.
        card = findText(root(main), "Add a video doorbell");
        while (card.findViewById(R.id.card_message_dismiss) == null) {
            card = (View) card.getParent();
        }
        // card is reassigned above, so the lambda below captures this effectively final copy.
        View offer = card;
        // Marks the log so that this second dismissal is told apart from the first.
        int dismissed = requestCount();
        tap(card.findViewById(R.id.card_message_dismiss));
        MaterialDialog reasons = (MaterialDialog) ShadowDialog.getLatestDialog();
        reasons.setSelectedIndex(1);
        reasons.getActionButton(DialogAction.POSITIVE).performClick();

        assertTrue(idleUntil(() -> request("DismissUpsellOffer", dismissed) != null));
        // Reason index 1 sends NeverShowAgain "true".
        assertEquals("true", request("DismissUpsellOffer", dismissed).get("NeverShowAgain"));
        assertTrue(idleUntil(() -> !offer.isShown()));
        int since = requestCount();
        dashboard(main).onRefresh();
        // Both the new GetDashboard request and a stopped refresh indicator are needed before
        // checking that no details request followed.
        assertTrue(idleUntil(() -> request("GetDashboard", since) != null && !dashboard(main).getRefreshableView().isRefreshing()));
        assertNull("the next dashboard names no offer", request("GetUpsellOfferDetails", since));
    }

    // The daily summary card, opened, asks the server for the day's summary and offers its "get more" advice.
    @Test
    public void dailySummaryLoadsTheDayAndShowsItsAdvice() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String title = main.getString(R.string.daily_summary);
        assertTrue(idleUntil(() -> findText(root(main), title) != null));
        tap(findText(root(main), title));

        assertTrue(idleUntil(() -> request("GetDailySummary", 0) != null));
        // Opening the card asks for the current day, DaysBack "0".
        assertEquals("0", request("GetDailySummary", 0).get("DaysBack"));
        View getMore = main.findViewById(R.id.get_more_link);
        View player = main.findViewById(R.id.ds_player_view);
        // Waits until the player is shown and the application has cached the daily summary
        // response.
        assertTrue(idleUntil(() -> player.isShown()
                && AlarmMobile.getApplicationInstance().getCachedResponse(GetDailySummaryResponse.class) != null));
        // the card's opening slide ends (Robolectric draws no frames, so the test runs the slide to its end)
        endAnimations(player);
        // the user watches the day's highlights to their end, where the card offers its advice beside replay,
        // download and share
        assertTrue(idleUntil(getMore::isShown));
        tap(getMore);
        // A one-element array lets the polling lambda hand the found fragment back to the test.
        Fragment[] advice = new Fragment[1];
        assertTrue(idleUntil(() -> (advice[0] = find(main.getSupportFragmentManager(), MakeDailySummaryBetterDialogFragment.class)) != null));
        // The advice text is read from the dialog fragment's BODY_MESSAGE argument.
        assertEquals("Add a camera to see more of your day", advice[0].requireArguments().getString("BODY_MESSAGE"));
    }

    /** Fills pages with the web views of the Ember pages open, oldest first, and counts them. */
    private static int emberPages(MainActivity main, List<WebView> pages) {
        // Cleared first, so repeated polls do not add the same pages twice.
        pages.clear();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments that are not Ember pages, or that have no view yet, add nothing, so the
            // count covers only pages whose shown WebView exists.
            WebView web = fragment instanceof EmberWebViewFragment && fragment.getView() != null
                    ? findView(fragment.getView(), WebView.class) : null;
            if (web != null) {
                pages.add(web);
            }
        }
        return pages.size();
    }

    private static EmberJavaScriptInterface bridge(WebView page) {
        // Returns the object the page registered under the name NativeBridge, or null while none
        // is registered.
        return (EmberJavaScriptInterface) shadowOf(page).getJavascriptInterface("NativeBridge");
    }

    /** The fragment of this class at any depth, or null. */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Searches depth-first, descending only into added fragments, because
            // getChildFragmentManager throws for a fragment that is not attached.
            Fragment found = type.isInstance(fragment) ? fragment : fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view under root whose text starts with start, or null. */
    private static TextView findTextStarting(View root, String start) {
        // Skips text that is not shown, and the search still descends into hidden groups, whose
        // children then fail the isShown check.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findTextStarting(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    private static View root(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    private static int requestCount() {
        // The size of the server's request log, used as a since mark for later lookups.
        return account().getRequests().size();
    }

    /** The last request of this Action among those after the first since, or null. */
    private static Map<String, String> request(String action, int since) {
        List<Map<String, String>> all = account().getRequests();
        Map<String, String> found = null;
        // Scans from index since to the end and keeps overwriting found, so the last match wins;
        // with a log of GetDashboard, X, GetDashboard and since 1, the entry at index 2 is
        // returned; a since larger than the log size throws.
        for (Map<String, String> form : all.subList(since, all.size())) {
            found = action.equals(form.get("Action")) ? form : found;
        }
        return found;
    }

    /** The status line of the sensor row with this name on the card, or null. */
    private static String sensorStatus(View card, String name) {
        TextView sensor = findText(card, name);
        if (sensor == null) {
            return null;
        }
        // The status view is looked up under the name text's parent, so the row layout must keep
        // both under one parent.
        return ((TextView) ((View) sensor.getParent()).findViewById(R.id.sensor_status_primary)).getText().toString();
    }

    private static <T extends View> T findView(View root, Class<T> type) {
        // Returns the first shown view of the type in depth-first child order.
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dashboard, whose pull-to-refresh listener it is. */
}

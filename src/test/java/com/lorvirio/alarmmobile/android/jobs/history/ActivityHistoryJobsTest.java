/*
 * Drives the new event history screen, which is switched on by a static debug flag before each
 * test and switched off after it. Each test opens the main screen, turns the flag on, and presses
 * toolbar menu item 51 to open the timeline. The filters screen is opened from the toolbar's item
 * 0 and its rows are checkboxes found by their labels. The tests check the filter id sent with
 * GetEventHistoryV2, the events listed, and the filter set saved in the application's preferences.
 * Request checks only look at requests logged after a count taken just before the action, because
 * the server's log is shared by the whole class.
 */
package com.lorvirio.alarmmobile.android.jobs.history;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Activity history v2 (the new event history UI of the debug settings): the toolbar's history button opens the
 * timeline, whose filters screen narrows it to the events of the chosen filters and remembers the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @After
    public void oldHistory() {
        // the flag is a static of the debug settings: other test classes keep the classic history drawer
        DebugFeatureFlags.setUseNewEventHistory(false);
    }

    @Test
    public void filterNarrowsTheTimelineAndIsRememberedForTheNextOpen() throws Exception {
        // The unfiltered timeline lists the door event that the Locks filter is later expected to
        // hide.
        MainActivity main = openTimeline();
        waitForEvent(main, "Front Door Closed");

        openFilters(main);
        row(main, "Locks").performClick();
        // Taken just before Apply, so the request found below is the one Apply causes and not an
        // earlier load.
        int since = requestCount();
        main.findViewById(R.id.activity_history_filters_apply_button).performClick();

        // The Locks row is sent as filter id 3.
        assertEquals("3", waitForRequest("GetEventHistoryV2", since).get("CustomerEventHistoryEventFilters"));
        waitForEvent(main, "Front Door Lock Locked");
        assertNull("an event of another filter is listed", findAnyText(timeline(main), "Front Door Closed"));
        // The choice is saved: the saved event types are exactly {3}.
        assertEquals(Collections.singleton(3), filters(main).getEventTypes());

        // closed and opened again from the toolbar: the same filter narrows the timeline and shows checked
        main.onBackPressed();
        // Waits until the timeline's pager is gone, so the reopen below builds a fresh screen.
        idleUntil(() -> main.findViewById(R.id.activity_history_view_pager) == null);
        since = requestCount();
        // Reopening must load with the saved filter alone, since nothing was picked this time.
        shadowOf(main).clickMenuItem(51);
        assertEquals("3", waitForRequest("GetEventHistoryV2", since).get("CustomerEventHistoryEventFilters"));
        waitForEvent(main, "Front Door Lock Locked");
        assertNull(findAnyText(timeline(main), "Disarmed"));
        openFilters(main);
        // The saved filter is shown checked, and All Events is no longer checked.
        assertTrue(row(main, "Locks").isChecked());
        assertFalse(row(main, "All Events").isChecked());
    }

    // Unchecking the only chosen filter falls back to all events (id 0): Clear turns off and Apply saves that default.
    @Test
    public void uncheckingTheLastFilterFallsBackToAllEvents() throws Exception {
        MainActivity main = openTimeline();
        openFilters(main);
        row(main, "Sensors").performClick();
        // Picking one filter unchecks All Events and turns Clear on.
        assertTrue(idleUntil(() -> !row(main, "All Events").isChecked()));
        View clear = main.findViewById(R.id.activity_history_filters_clear_button);
        assertTrue(clear.isEnabled());

        row(main, "Sensors").performClick();
        // Unchecking that same row leaves no filter, so All Events turns checked again and Clear
        // goes off.
        assertTrue(idleUntil(() -> row(main, "All Events").isChecked()));
        assertFalse(clear.isEnabled());
        main.findViewById(R.id.activity_history_filters_apply_button).performClick();
        // Waits until the filters screen is closed before the saved set is read.
        idleUntil(() -> main.findViewById(R.id.activity_history_filters_apply_button) == null);

        // The fallback is saved as id 0 alone; set equality holds across Set classes, so the
        // HashSet wrapper does not change the result.
        assertEquals(new HashSet<>(Collections.singleton(0)), filters(main).getEventTypes());
    }

    // A command that still waits at the server is listed with its status in a pill.
    @Test
    public void pendingCommandIsListedWithItsStatus() throws Exception {
        // The event is changed on the shared server before the timeline loads, so the first load
        // already carries the pending status.
        StandInSession.server().getAccount().setEventAttribute("1003", "ccs", "1");
        try {
            MainActivity main = openTimeline();
            waitForEvent(main, main.getString(R.string.command_status_pending));
        } finally {
            // the server serves the whole class: the other cases list the event as it was
            StandInSession.server().getAccount().setEventAttribute("1003", "ccs", "0");
        }
    }

    private static MainActivity openTimeline() throws Exception {
        // The flag must be set before the main screen opens the history, since menu item 51 is the
        // one each test uses to open the timeline.
        DebugFeatureFlags.setUseNewEventHistory(true);
        MainActivity main = StandInSession.mainScreen();
        shadowOf(main).clickMenuItem(51);
        return main;
    }

    /** Presses the filters button the history screen puts in the toolbar and waits for the server's filters. */
    private static void openFilters(MainActivity main) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        // The history screen adds its filters item only after it is built, so the test waits for
        // item 0.
        assertTrue("no filters button", idleUntil(() -> toolbar.getMenu().findItem(0) != null));
        toolbar.getMenu().findItem(0).getActionView().performClick();
        // The list is filled from the server, so the test waits until its All Events row is shown.
        assertTrue("no filters listed", idleUntil(() -> {
            View list = main.findViewById(R.id.activity_history_filters_recycler_view);
            return list != null && findAnyText(list, "All Events") != null;
        }));
    }

    private static CheckBox row(MainActivity main, String filter) {
        // The view found by the label is cast to CheckBox, so each filter row's checkbox carries
        // its own label as its text.
        return (CheckBox) findAnyText(main.findViewById(R.id.activity_history_filters_recycler_view), filter);
    }

    private static View timeline(MainActivity main) {
        return main.findViewById(R.id.activity_history_timeline_recycler_view);
    }

    private static void waitForEvent(MainActivity main, String description) throws InterruptedException {
        // The timeline view may not exist yet, so both its presence and the event text are
        // rechecked on each round.
        assertTrue("the timeline does not list " + description,
            idleUntil(() -> timeline(main) != null && findAnyText(timeline(main), description) != null));
    }

    private static SavedFiltersProvider filters(MainActivity main) {
        return ((AlarmApplication) main.getApplication()).getActivityHistoryFiltersPreferencesAdapter();
    }

    /**
     * The size of the shared request log, used as the starting index for waitForRequest.
     */
    private static int requestCount() {
        return StandInSession.server().getAccount().getRequests().size();
    }

    /**
     * Looks only at requests logged from index since onward, keeping the last match; with since 10
     * and 14 logged requests it checks entries 10 to 13.
     */
    private static Map<String, String> waitForRequest(String action, int since) throws InterruptedException {
        // The lambda cannot assign a local, so a one-slot array carries the match out.
        Object[] form = new Object[1];
        if (!idleUntil(() -> {
            List<Map<String, String>> requests = StandInSession.server().getAccount().getRequests();
            for (Map<String, String> request : requests.subList(since, requests.size())) {
                if (action.equals(request.get("Action"))) {
                    form[0] = request;
                }
            }
            return form[0] != null;
        })) {
            // No matching request in that window fails the test with the action's name.
            throw new AssertionError("the server received no " + action);
        }
        // The array holds Object, so the match is cast back to the form map it was stored as.
        @SuppressWarnings("unchecked")
        Map<String, String> request = (Map<String, String>) form[0];
        return request;
    }
}

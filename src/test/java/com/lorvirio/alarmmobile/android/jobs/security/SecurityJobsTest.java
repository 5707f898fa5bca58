/*
 * Drives MainActivity through security, lock, garage-door, panic and on-demand code jobs under
 * Robolectric. Each result is checked twice: in what the screen shows, and in the account state
 * that the server started by StandInSession records, read through Cards.account(). One server runs
 * for the whole class, so account state carries over between tests, and several tests put it back
 * by a reverse action or in a finally block. Small helpers find views by text, content description
 * or fragment type, wait for dialogs, and count requests by their Action field.
 */
package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.locks.ui.view.OnDemandCodeView;
import com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment.StandalonePanicCardFragment;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.util.PresenterCache;

import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security and door jobs, each from the dashboard as the user reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    /**
     * One server serves every test of the class, so values such as the partition's "as" carry over
     * from one test to the next.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    // Arming and disarming the partition from the dashboard security card.
    @Test
    public void armStayThenDisarmFromTheSecurityCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String system = "System";

        // Tapping the card's current state text opens its arming choices, which is why the disarm
        // step taps the armed stay text. The account's "as" value read afterwards is 2 for armed
        // stay and 1 for disarmed, the same values that partitionState reads.
        Cards.tap(main, main.getString(R.string.disarmed));
        Cards.tap(main, main.getString(R.string.arming_button_arm_stay));
        Cards.waitForStatus(main, system, main.getString(R.string.armed_stay));
        assertEquals("2", Cards.account().getDeviceAttribute("asil", "p", "1", "as"));

        Cards.tap(main, main.getString(R.string.armed_stay));
        Cards.tap(main, main.getString(R.string.arming_button_disarm));
        Cards.waitForStatus(main, system, main.getString(R.string.disarmed));
        assertEquals("1", Cards.account().getDeviceAttribute("asil", "p", "1", "as"));
    }

    // The system ends the app's process while the security card's action sheet is open: the screen comes back
    // without the sheet.
    @Test
    public void theSecurityCardsSheetClosesWhenTheScreenComesBackInANewProcess() throws Exception {
        // Action sheets are turned on for this test only. The finally block turns them off again,
        // even when an assertion fails, so the other tests see the screens without them.
        DebugFeatureFlags.setUseActionSheets(true);
        try {
            MainActivity main = StandInSession.mainScreen();
            openSheet(main);

            // a new process starts with no cached presenters
            PresenterCache.getInstance().clear();
            main.recreate();
            Cards.idle();
            // getLatestDialog returns the last dialog shown, so this fails both when the old sheet
            // survives the recreation and when a new one is opened.
            assertFalse("the sheet is shown again", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            DebugFeatureFlags.setUseActionSheets(false);
        }
    }

    // The phone is turned right after an arming from the security card's action sheet: the screen carries on.
    @Test
    public void turningThePhoneRightAfterArmingFromTheActionSheetKeepsTheScreen() throws Exception {
        DebugFeatureFlags.setUseActionSheets(true);
        try {
            MainActivity main = StandInSession.mainScreen();
            openSheet(main);
            // The sheet is a dialog with its own window, so the arm stay button is searched for in
            // that dialog's decor view and not in the activity.
            Cards.tap(StandInSession.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.arming_button_arm_stay)));

            // Recreating right after the tap checks that the arming request still completes; the
            // check is made on the server's "as" value, not on the screen.
            main.recreate();
            assertTrue("not armed stay", StandInSession.idleUntil(() -> "2".equals(partitionState())));
        } finally {
            DebugFeatureFlags.setUseActionSheets(false);
            // the next tests start from a disarmed system
            Cards.account().setDeviceAttribute("asil", "p", "1", "as", "1");
        }
    }

    // Bypassing a sensor from the security card's sensors footer.
    @Test
    public void bypassAnOpenWindowFromTheSensorsFooter() throws Exception {
        MainActivity main = StandInSession.mainScreen();

        // The footer's sensor count opens the sensors list. "Kitchen Window" appears only after
        // the list has loaded, hence the wait before tapping it.
        Cards.tap(main.findViewById(R.id.footer_header_sensors_count));
        Cards.tap(main, main.getString(R.string.bypass));
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(Cards.root(main), "Kitchen Window") != null));
        Cards.tap(main, "Kitchen Window");
        // The bypass action is found by its content description through described. Asserting that
        // it is non-null first gives a clear message instead of a NullPointerException on
        // performClick.
        View bypass = described(Cards.root(main), main.getString(R.string.bypass_sensors_text));
        assertNotNull("no bypass button in the menu", bypass);
        bypass.performClick();

        // Device 23 must become bypassed while device 21 still reads "false", so a bypass reaching
        // more than the tapped sensor fails the test.
        assertTrue(StandInSession.idleUntil(
            () -> "true".equals(Cards.account().getDeviceAttribute("ocbsl", "did", "23", "isb"))));
        assertEquals("false", Cards.account().getDeviceAttribute("ocbsl", "did", "21", "isb"));
    }

    /**
     * Searches depth first, a parent before its children and the children in index order. It
     * returns the first view that is shown, has a click listener and carries exactly the given
     * content description, or null when none matches. String.valueOf turns a missing description
     * into the text "null", so such a view matches only when description is "null".
     */
    private static View described(View root, String description) {
        if (root.isShown() && root.hasOnClickListeners() && description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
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

    // Unlocking and locking a lock from the dashboard locks card.
    @Test
    public void unlockThenLockFromTheLocksCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String lock = "Front Door Lock";

        // The lock's "ls" value for id 31 is 3 after unlocking and 2 after locking. Tapping the
        // lock's name each time opens its actions again.
        Cards.tap(main, lock);
        Cards.tap(main, main.getString(R.string.unlock));
        Cards.waitForStatus(main, lock, main.getString(R.string.unlocked));
        assertEquals("3", Cards.account().getDeviceAttribute("loil", "id", "31", "ls"));

        Cards.tap(main, lock);
        Cards.tap(main, main.getString(R.string.lock));
        Cards.waitForStatus(main, lock, main.getString(R.string.locked));
        assertEquals("2", Cards.account().getDeviceAttribute("loil", "id", "31", "ls"));
    }

    // Opening and closing the garage door from the dashboard garage card.
    @Test
    public void openThenCloseFromTheGarageCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String door = "Garage Door";

        Cards.tap(main, door);
        Cards.tap(main, main.getString(R.string.open));
        // The same open string names both the button and the state the card shows afterwards;
        // "gds" is then 3, and 2 once the door is closed.
        Cards.waitForStatus(main, door, main.getString(R.string.open));
        assertEquals("3", Cards.account().getDeviceAttribute("gdil", "id", "51", "gds"));

        Cards.tap(main, door);
        Cards.tap(main, main.getString(R.string.close));
        Cards.waitForStatus(main, door, main.getString(R.string.closed));
        assertEquals("2", Cards.account().getDeviceAttribute("gdil", "id", "51", "gds"));
    }

    // Holding a panic button opens the countdown, which sends the panic when it runs out.
    private static boolean panicSent() {
        // Walks the recorded requests in order and decides on the first SendPanic alone. It is
        // true only when that request has PanicType "0" and PartitionId "1"; a later SendPanic is
        // never looked at.
        for (Map<String, String> form : Cards.account().getRequests()) {
            if ("SendPanic".equals(form.get("Action"))) {
                return "0".equals(form.get("PanicType")) && "1".equals(form.get("PartitionId"));
            }
        }
        return false;
    }

    @Test
    public void heldPoliceButtonSendsThePanicWhenTheCountdownEnds() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        Cards.tap(main, main.getString(R.string.menu_security));
        // The panic button is on the Security screen opened from the menu, so the wait covers both
        // that screen loading and the button being shown.
        assertTrue(StandInSession.idleUntil(() -> main.findViewById(R.id.feature_screen_panic_button) != null
                && main.findViewById(R.id.feature_screen_panic_button).isShown()));
        Cards.tap(main.findViewById(R.id.feature_screen_panic_button));
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(Cards.root(main), "Police") != null));

        // The touch target is the icon_container next to the "Police" label, found through the
        // label's parent.
        View police = ((View) StandInSession.findText(Cards.root(main), "Police").getParent()).findViewById(R.id.icon_container);
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Only
        // ACTION_DOWN is sent and never an UP, so the press stays held and the countdown must run
        // out on its own before SendPanic reaches the server.
        police.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertTrue("no countdown after the hold", StandInSession.idleUntil(() ->
                main.findViewById(R.id.panic_countdown_cancel_button) != null && main.findViewById(R.id.panic_countdown_cancel_button).isShown()));
        assertTrue("the panic never reached the server", StandInSession.idleUntil(SecurityJobsTest::panicSent));
    }
    // Arming and disarming from the Security screen, each confirmed in its dialog.
    @Test
    public void armStayThenDisarmFromTheSecurityScreen() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        Cards.tap(main, main.getString(R.string.menu_security));
        assertTrue(StandInSession.idleUntil(() -> shown(main, R.id.arming_arm_stay_button)));

        Cards.tap(main.findViewById(R.id.arming_arm_stay_button));
        confirm();
        // Java builds the failure message before idleUntil runs, so the message shows the state
        // text from before the wait. The wait ends only when the server's "as" value and the
        // screen's state text agree.
        assertTrue("not armed stay: " + stateText(main), StandInSession.idleUntil(() -> "2".equals(partitionState())
                && main.getString(R.string.armed_stay).contentEquals(stateText(main))));

        Cards.tap(main.findViewById(R.id.arming_disarm_button));
        confirm();
        assertTrue("not disarmed: " + stateText(main), StandInSession.idleUntil(() -> "1".equals(partitionState())
                && main.getString(R.string.disarmed).contentEquals(stateText(main))));
    }

    /**
     * Checking for null first makes an absent view count as not shown instead of throwing.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id) != null && main.findViewById(id).isShown();
    }

    private static CharSequence stateText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.arming_current_state_text)).getText();
    }

    /** Taps the security card's state and waits for its action sheet. */
    private static void openSheet(MainActivity main) throws InterruptedException {
        Cards.tap(main, main.getString(R.string.disarmed));
        // Only a showing BottomSheetDialog ends the wait, so the card must read disarmed when this
        // helper is called.
        assertTrue("no action sheet", StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
            && ShadowDialog.getLatestDialog().isShowing()));
    }

    private static String partitionState() {
        return Cards.account().getDeviceAttribute("asil", "p", "1", "as");
    }

    /** Presses the positive button of the dialog the screen shows. */
    private static void confirm() throws InterruptedException {
        // The instanceof check inside the wait is what lets the next line cast the latest dialog
        // to MaterialDialog.
        assertTrue("no dialog", StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Cards.idle();
    }

    /**
     * Counts every SendPanic the account has recorded, whatever its PanicType or PartitionId,
     * whereas panicSent looks only at the first one.
     */
    private static int panicsSent() {
        int sent = 0;
        for (Map<String, String> form : Cards.account().getRequests()) {
            sent += "SendPanic".equals(form.get("Action")) ? 1 : 0;
        }
        return sent;
    }

    // Standalone panic devices: their card's held button sends the panic, a released one nothing; the
    // messages of their panics, once dismissed, stay gone.
    @Test
    public void standalonePanicCardSendsOnlyAHeldPanicAndDismissedMessagesStayGone() throws Exception {
        // The account is switched to standalone panic devices before the main screen is built, so
        // the dashboard loads with their card and their messages.
        Cards.account().useStandalonePanic();
        MainActivity main = StandInSession.mainScreen();
        // Either form of the messages is accepted: the two messages joined in one text, or the
        // messages text view containing "Medical panic".
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(Cards.root(main),
                "Police panic from the Bedroom Pendant\n\nMedical panic from the Kitchen Pendant") != null
                || main.findViewById(R.id.panic_messages_text) != null
                && ((TextView) main.findViewById(R.id.panic_messages_text)).getText().toString().contains("Medical panic")));
        // Closing the messages must clear "pmsg" on the server for both commands: the wait is for
        // 9002, and 9001 is then checked at once.
        Cards.tap(main.findViewById(R.id.panic_messages_close_button));
        assertTrue(StandInSession.idleUntil(() -> Cards.account().getDeviceAttribute("spml", "cmdid", "9002", "pmsg") == null));
        assertNull(Cards.account().getDeviceAttribute("spml", "cmdid", "9001", "pmsg"));

        View card = standalonePanicCard(main);
        View police = ((View) StandInSession.findText(card, "Police").getParent()).findViewById(R.id.icon_container);
        long now = SystemClock.uptimeMillis();
        police.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // idleUntil is used here only to let more than 500 ms of uptime pass, and its result is
        // unused. The UP event keeps the DOWN's down time so the two events form one gesture. The
        // next wait runs until 4000 ms after the press, leaving time for any panic that a released
        // hold might still send.
        StandInSession.idleUntil(() -> SystemClock.uptimeMillis() > now + 500);
        police.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        StandInSession.idleUntil(() -> SystemClock.uptimeMillis() > now + 4000);
        assertEquals("a released button sent a panic", 0, panicsSent());

        // The request count is taken before the hold, so waitForRequest matches only a
        // GetDashboard sent after it.
        int since = MenuScreens.requestCount();
        long held = SystemClock.uptimeMillis();
        police.dispatchTouchEvent(MotionEvent.obtain(held, held, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue("no countdown after the hold", StandInSession.idleUntil(() -> shown(main, R.id.panic_countdown_cancel_button)));
        assertTrue("the panic never reached the server", StandInSession.idleUntil(SecurityJobsTest::panicSent));
        // the countdown closes on the answer; the home screen shows the dismissed messages from the dashboard the app
        // kept until its own answer: the next login starts from it
        MenuScreens.waitForRequest("GetDashboard", since);
        assertTrue("the home screen kept the dismissed messages", StandInSession.idleUntil(() ->
                main.findViewById(R.id.panic_countdown_panic_text) == null && !shown(main, R.id.panic_messages_text)));

        // the next login shows no dismissed message
        MainActivity again = StandInSession.mainScreen();
        assertFalse(shown(again, R.id.panic_messages_text));
    }

    /**
     * The one-element array lets the lambda keep the fragment it found. The wait ends only once
     * that fragment has a view holding the "Police" text, and that view is returned.
     */
    private static View standalonePanicCard(MainActivity main) throws InterruptedException {
        Fragment[] card = new Fragment[1];
        assertTrue("no standalone panic card", StandInSession.idleUntil(() ->
                (card[0] = find(StandInSession.dashboard(main).getChildFragmentManager())) != null
                        && card[0].getView() != null && StandInSession.findText(card[0].getView(), "Police") != null));
        return card[0].getView();
    }

    /**
     * Searches fragments depth first and returns the first StandalonePanicCardFragment, or null
     * when there is none. It looks into a fragment's child fragments only when that fragment is
     * added.
     */
    private static Fragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            Fragment found = fragment instanceof StandalonePanicCardFragment ? fragment
                    : fragment.isAdded() ? find(fragment.getChildFragmentManager()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // An on-demand code for a lock, asked for on the Locks screen, costs one of the account's codes.
    @Test
    public void onDemandCodeRequestedOnTheLocksScreenShowsTheCode() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        Cards.tap(main, main.getString(R.string.menu_locks));
        assertTrue(StandInSession.idleUntil(() -> shown(main, R.id.request_a_code_title)));
        Cards.tap(main, "Front Door Lock");
        Cards.tap(main.findViewById(R.id.request_a_code_title));
        // Requesting a code asks for confirmation first; confirm presses that dialog's positive
        // button.
        confirm();

        // The code dialog is told apart from the confirmation dialog by not being a
        // MaterialDialog.
        assertTrue("no code dialog", StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof MaterialDialog)));
        // The account's "aodc" drops to 2 and the code shown equals its "odcfl". The screen's
        // count line uses quantity 2 with format arguments 2 and 3.
        assertEquals("2", Cards.account().getAccountAttribute("odci", "aodc"));
        assertEquals(Cards.account().getAccountAttribute("odci", "odcfl"), code(ShadowDialog.getLatestDialog()));
        assertTrue(StandInSession.idleUntil(() -> main.getResources().getQuantityString(R.plurals.odc_available_codes, 2, 2, 3)
                .contentEquals(((TextView) main.findViewById(R.id.odc_available_codes_info)).getText())));
    }

    /**
     * Concatenates the text of each child of the OnDemandCodeView in order. Every child is cast to
     * TextView, so a child of another type throws ClassCastException.
     */
    private static String code(Dialog dialog) {
        OnDemandCodeView view = MenuScreens.findView(
                dialog.getWindow().getDecorView(), OnDemandCodeView.class);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            code.append(((TextView) view.getChildAt(i)).getText());
        }
        return code.toString();
    }

    // After an arming the app asks for a review when the account asks for one, and the answer reaches the server.
    @Test
    public void armingAsksForTheReviewTheAccountWants() throws Exception {
        Cards.account().askForAppReview();
        MainActivity main = StandInSession.mainScreen();
        Cards.tap(main, main.getString(R.string.disarmed));
        Cards.tap(main, main.getString(R.string.arming_button_arm_stay));
        Cards.waitForStatus(main, "System", main.getString(R.string.armed_stay));

        assertTrue("the review answer never reached the server", StandInSession.idleUntil(() -> {
            for (Map<String, String> form : Cards.account().getRequests()) {
                if ("ReviewApp".equals(form.get("Action")) && "DIALOG".equals(form.get("PromptType"))) {
                    return true;
                }
            }
            return false;
        }));
    }
    // An arming the panel does not answer times out: the app says so, the system keeps its state, and the
    // pending command is cancelled from the history.
    @Test
    public void timedOutArmingIsReportedAndCancelledFromTheHistory() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        // The next command is set to time out before the arming is tapped, so the arm stay request
        // is the one that gets no answer.
        Cards.account().timeOutNextCommand();
        Cards.tap(main, main.getString(R.string.disarmed));
        Cards.tap(main, main.getString(R.string.arming_button_arm_stay));

        String message = String.format(main.getString(R.string.single_device_polling_failed_toast), "House");
        assertTrue("no timed-out message", StandInSession.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && StandInSession.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null));
        // After the time-out the partition still reads 1, and the command's event has "ccs" 1
        // until it is cancelled, when it becomes 2.
        assertEquals("1", partitionState());
        String eventId = pendingEventId();
        assertEquals("1", Cards.account().getEventAttribute(eventId, "ccs"));

        // the message's button opens the history, where the pending command is cancelled
        confirm();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View history = main.findViewById(R.id.fragment_history);
        assertTrue("the message's button opens no history", StandInSession.idleUntil(() -> {
            // computeScroll is called on each poll to advance the drawer's settling, so the drawer
            // can reach the open state that isDrawerOpen reports.
            drawer.computeScroll();
            return drawer.isDrawerOpen(history);
        }));
        assertTrue("the history lists no pending command", StandInSession.idleUntil(() ->
                MenuScreens.findAnyText(history, "Armed Stay") != null));
        Cards.tap(MenuScreens.findAnyText(history, "Armed Stay"));
        assertTrue(StandInSession.idleUntil(() -> shown(main, R.id.cancelCommandButton)));
        main.findViewById(R.id.cancelCommandButton).performClick();
        assertTrue(StandInSession.idleUntil(() -> "2".equals(Cards.account().getEventAttribute(eventId, "ccs"))));
        // Cancelling changes only the event; the partition's "as" stays 1.
        assertEquals("1", partitionState());
    }

    /**
     * Scans event ids 5000 to 5099 in order and returns the first whose "ccs" is "1". An event
     * outside that range is never found, and finding none fails the test with an AssertionError.
     */
    private static String pendingEventId() {
        for (long id = 5000; id < 5100; id++) {
            if ("1".equals(Cards.account().getEventAttribute(Long.toString(id), "ccs"))) {
                return Long.toString(id);
            }
        }
        throw new AssertionError("no pending command in the history");
    }
}

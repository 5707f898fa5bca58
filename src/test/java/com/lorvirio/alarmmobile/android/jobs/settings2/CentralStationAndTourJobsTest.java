/*
 * Drives the central station and tour screens through real clicks under Robolectric, then checks
 * both the requests the StandInSession server recorded and the account values it keeps afterwards.
 * Each test takes the server's request count before an action and waits only for requests after
 * that count, so earlier screens' traffic cannot satisfy a check. The server is started once for
 * the class and runs across all of its tests. Dialogs are reached through ShadowDialog's latest
 * dialog, and toolbar buttons through a recursive search by label.
 */
package com.lorvirio.alarmmobile.android.jobs.settings2;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.activity.TourActivity;
import com.lorvirio.alarmmobile.android.jobs.billing.BillingJobsTest;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The menu's Central station (emergency contacts), What's new and the app tour. */
@RunWith(RobolectricTestRunner.class)
public class CentralStationAndTourJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Started before any test runs; every test reaches it through StandInSession.mainScreen
        // and the server's account.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void contactAddedForTheCentralStationIsStoredAndListed() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.cs_settings);
        // Counted before the tap, so the contact list request matched next must be one the tap
        // caused.
        int since = requestCount();
        tap(waitForText(main, main.getString(R.string.emergency_contacts)));
        waitForRequest("GetCSContactList", since);
        waitForText(main, "Alex Demo");

        View addRow = waitForText(main, main.getString(R.string.cs_add_contact_title));
        // The matched text view need not be clickable itself, so parents are climbed until one
        // carries a click listener, which is the row to press.
        while (!addRow.hasOnClickListeners()) {
            addRow = (View) addRow.getParent();
        }
        addRow.performClick();
        // Adding opens a choice dialog; after its negative action the test expects the empty edit
        // form, waited for by its first name field.
        assertTrue("no add contact dialog", idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.cs_edit_first_name) != null));
        ((TextView) main.findViewById(R.id.cs_edit_first_name)).setText("Sam");
        ((TextView) main.findViewById(R.id.cs_edit_last_name)).setText("Rivera");
        // The first child of the phone numbers layout is taken as the first phone row, and that
        // row's first child as its number field.
        ViewGroup phoneRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.cs_edit_phone_numbers_layout)).getChildAt(0);
        ((TextView) phoneRow.getChildAt(0)).setText("5550123");
        // Taken before saving, so both the save request and the list reload that follows are
        // matched from here.
        since = requestCount();
        tap(toolbarButton(main, main.getString(R.string.save)));

        String contact = waitForRequest("SaveCSContact", since).get("Contact");
        // The contact arrives as a single string field, so only the presence of the first name and
        // the number is checked, not the field's layout.
        assertTrue(contact, contact.contains("Sam") && contact.contains("5550123"));
        // back on the list, which the server reads again
        waitForRequest("GetCSContactList", since);
        waitForText(main, "Sam Rivera");
        waitForText(main, "Alex Demo");
    }

    // The system is put on test for a duration the station offers, then taken off; the site's phone numbers are shown and changed.
    @Test
    public void systemPutOnTestForAnOfferedDurationAndTakenOff() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.cs_settings);
        // The off-state text shows that test mode is off and is also the row that opens the
        // duration choice.
        View testMode = waitForText(main, main.getString(R.string.system_test_mode_off));
        // Checked before tapping, so a missing permission fails here with its own message rather
        // than at a later wait.
        assertTrue("no permission to put the system on test", main.findViewById(R.id.system_test_arrow).isShown());
        tap(testMode);
        // Builds the text the screen shows for four hours: quantity 4 picks the plural form and
        // the second 4 fills in its number, so the row can be found by text.
        String fourHours = main.getResources().getQuantityString(R.plurals.hour_duration, 4, 4);
        waitForText(main, fourHours).performClick();
        int since = requestCount();
        main.findViewById(R.id.start_test_mode_button).performClick();
        // Starting asks for confirmation, which positive() accepts.
        positive();

        // The duration travels as text, so the four hour choice arrives as "4".
        assertEquals("4", waitForRequest("SetCSAccountTestMode", since).get("TestDurationHours"));
        assertTrue("the screen does not show the test", idleUntil(() -> main.findViewById(R.id.stop_test_mode_button).isShown()));
        // While the test runs the account keeps a non-empty value under "cstm"/"otu"; after
        // stopping, the same value reads empty.
        String until = StandInSession.server().getAccount().getAccountAttribute("cstm", "otu");
        assertTrue(until, !until.isEmpty());

        since = requestCount();
        main.findViewById(R.id.stop_test_mode_button).performClick();
        // Stopping sends the same action as starting, with OnTest set to "false".
        assertEquals("false", waitForRequest("SetCSAccountTestMode", since).get("OnTest"));
        waitForText(main, fourHours);
        assertEquals("", StandInSession.server().getAccount().getAccountAttribute("cstm", "otu"));

        // back on the central station screen, its site phone row opens the site's numbers, in calling order
        main.getOnBackPressedDispatcher().onBackPressed();
        // Reset so that only the site info request caused by the next tap is matched.
        since = requestCount();
        tap(waitForText(main, main.getString(R.string.cs_location_phone_numbers)));
        waitForRequest("GetCSSiteInfo", since);
        // The first number is edited in its own view while the second is left unchanged, so the
        // save shows whether the order is kept.
        TextView first = waitForText(main, "5550142");
        waitForText(main, "5550143");
        first.setText("5550199");
        since = requestCount();
        tap(toolbarButton(main, main.getString(R.string.save)));
        // Numbers are joined with semicolons in calling order: edited first "5550199", then
        // unchanged "5550143".
        assertEquals("5550199;5550143", waitForRequest("SetCSSiteInfo", since).get("SitePhoneNumbers"));
        // The server keeps the first site number under data path "gcssir/spn", attribute "n".
        assertEquals("5550199", StandInSession.server().getAccount().getDataAttribute("gcssir/spn", "n"));
    }

    // The verbal passcode row reads its words and changes the site's passcode, which the server keeps on the site.
    @Test
    public void siteVerbalPasscodeIsSavedOnTheSite() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.cs_settings);
        waitForText(main, main.getString(R.string.cs_verbal_passcode_description));
        tap(waitForText(main, main.getString(R.string.cs_verbal_passcode)));
        // A one-element array lets the lambda given to idleUntil hand out the field it finds,
        // since a lambda can only capture effectively final locals.
        EditText[] passcode = new EditText[1];
        String hint = main.getString(R.string.cs_individual_passcode);
        // The field is found by its hint anywhere in the window, retried until the passcode screen
        // has been built.
        assertTrue(idleUntil(() -> (passcode[0] = BillingJobsTest.findHinted(main.getWindow().getDecorView(), hint)) != null));
        passcode[0].setText("bluebird");
        int since = requestCount();
        tap(toolbarButton(main, main.getString(R.string.save)));
        // The site passcode is saved with an empty ContactId; the server then keeps the word on
        // the site data, read back below.
        assertEquals("", waitForRequest("SetCSSiteInfo", since).get("ContactId"));
        // saved: back on the central station screen
        waitForText(main, main.getString(R.string.cs_verbal_passcode));
        assertEquals("bluebird", StandInSession.server().getAccount().getDataAttribute("gcssir", "pc"));
    }

    /**
     * Waits until the latest dialog is a showing MaterialDialog, presses its positive button, then
     * idles the main looper so the work the click posts runs before the caller goes on.
     */
    private static void positive() throws InterruptedException {
        assertTrue("no dialog", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void whatsNewListsTheNewFeaturesAndTheTourShowsItsFirstPage() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        openMenuItem(main, R.string.menu_whats_new);
        MaterialDialog whatsNew = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(whatsNew.isShowing());
        // The dialog title is the formatted what's-new string with the version the test expects.
        assertEquals(main.getString(R.string.whats_new_in_title, "4.21.17"), whatsNew.getTitleView().getText().toString());
        assertNotNull(findAnyText(whatsNew.getCustomView(), main.getString(R.string.whats_new_dialog_entry_title_1)));
        whatsNew.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling after the click lets the dismissal finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!whatsNew.isShowing());

        openMenuItem(main, R.string.menu_app_tour);
        // Robolectric records the activity start instead of launching it, so the tour is built by
        // hand from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TourActivity.class.getName(), started.getComponent().getClassName());
        TourActivity tour = Robolectric.buildActivity(TourActivity.class, started).setup().get();
        String[] titles = tour.getResources().getStringArray(R.array.tour_title_resources);
        waitForText(tour, titles[0]);
        // The page indicator holds one child per tour title, so its child count equals the length
        // of the title array.
        assertEquals(titles.length, ((ViewGroup) tour.findViewById(R.id.tour_page_indicator_layout)).getChildCount());
    }

    /** The toolbar button of the shown screen that reads or describes itself as label. */
    private static View toolbarButton(MainActivity main, String label) throws InterruptedException {
        // The search is limited to the toolbar and retried through idleUntil, because the button
        // may only appear after the screen changes.
        View toolbar = main.findViewById(R.id.toolbar_layout);
        View[] found = new View[1];
        assertTrue("no toolbar button " + label, idleUntil(() -> (found[0] = labelled(toolbar, label)) != null));
        return found[0];
    }

    /**
     * Depth-first search that returns the first shown view whose content description, or whose
     * text if it is a TextView, equals the label. A null description becomes "null" through
     * String.valueOf. Children are searched in index order, and the first match wins.
     */
    private static View labelled(View root, String label) {
        if (root.isShown() && (label.contentEquals(String.valueOf(root.getContentDescription()))
                || root instanceof TextView && label.contentEquals(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

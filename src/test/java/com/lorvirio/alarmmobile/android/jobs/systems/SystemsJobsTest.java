/*
 * Robolectric tests that drive MainActivity through a login's systems and doors: switching to
 * another system from the drawer menu, opening a system group's menu and summary page, unlocking
 * an access control door, and buzzing an intercom panel open. Each UI test takes requestCount()
 * before acting, hands it to waitForRequest to check what the StandInSession server received, then
 * polls the screen with idleUntil until the result shows. Two tests skip the screens and check a
 * ReaderItem parcel round trip and an IntercomReaderButtonsAdapter's enabled state directly.
 * Private helpers open the drawer, find text in dialogs, tick a row's check box, tap views and
 * idle the main looper.
 */
package com.lorvirio.alarmmobile.android.jobs.systems;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.openMenuItem;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.IntercomReaderButtonsAdapter;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Systems and doors: switching to another system of the login, access control doors, intercom panels. */
@RunWith(RobolectricTestRunner.class)
public class SystemsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        // One server serves every test in the class, so account changes such as addSecondSystem
        // carry into later tests unless a test undoes them.
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void switchingToTheSecondSystemShowsItsDevicesAndRequestsActForIt() throws Exception {
        StandInSession.server().getAccount().addSecondSystem();
        MainActivity main = StandInSession.mainScreen();
        // Count taken before acting and handed to waitForRequest as its starting point, so that
        // requests made at login are not what the wait matches.
        int since = requestCount();
        View menu = switchToTheSecondSystem(main);
        Map<String, String> dashboard = waitForRequest("GetDashboard", since);
        // The dashboard request after the switch must carry the second system's customer id, 2002.
        assertEquals("2002", dashboard.get("CustomerId"));
        View root = main.getWindow().getDecorView();
        assertTrue("the dashboard does not show the second system's lock",
            idleUntil(() -> findText(root, "Beach Door Lock") != null));
        // Checked only after the new lock has appeared, so a screen still being rebuilt cannot
        // pass this by being empty.
        assertNull("the first system's lock is still shown", findText(root, "Front Door Lock"));
        // The drawer header now names the chosen system instead of "Demo Home".
        assertEquals("Beach House", ((TextView) menu.findViewById(R.id.customer_menu_account_name)).getText().toString());
    }

    @Test
    public void aSystemGroupOpensItsOwnMenuAndItsSummaryPage() throws Exception {
        // Adding the group changes the shared account; the finally block turns it off again even
        // when an assertion fails, so later tests see no group.
        StandInSession.server().getAccount().addSystemGroup(true);
        try {
            MainActivity main = StandInSession.mainScreen();
            int since = requestCount();
            openDrawer(main);
            View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).requireView();
            menu.findViewById(R.id.customer_menu_button).performClick();
            idle();
            // Expected text is formatted from the same string resource with the group's name, so
            // the check follows the resource's wording.
            String summary = main.getString(R.string.group_locations_summary, "Demo Offices");
            // the group of the system in use shows open, with its summary
            assertTrue("the system list does not offer the group", idleUntil(() -> findAnyText(menu, "DEMO OFFICES") != null
                && findAnyText(menu, summary) != null));
            // Tapping the group's summary row selects the group, whose customer id 9001 the next
            // request must carry.
            click(findAnyText(menu, summary));

            assertEquals("9001", waitForRequest("GetSystemGroupMenu", since).get("CustomerId"));
            // The summary item opens a web page whose URL is first asked of the server for the
            // same group.
            openMenuItem(main, R.string.system_group_menu_summary);
            assertEquals("9001", waitForRequest("GetSystemGroupWebViewUrl", since).get("CustomerId"));
            // the group's own summary page
            String page = StandInSession.server().getBaseUrl() + "/web/" + WebViewItemEnum.SYSTEM_GROUP_SUMMARY.getValue() + "/group/9001";
            // Robolectric renders no page, so the test compares the URL built from the base URL,
            // the enum's value and the group id with the last URL the shadow WebView recorded.
            assertTrue("the group's summary page did not load", idleUntil(() -> {
                WebView webView = MenuScreens.findView(main.getWindow().getDecorView(), WebView.class);
                return webView != null && page.equals(shadowOf(webView).getLastLoadedUrl());
            }));
        } finally {
            StandInSession.server().getAccount().addSystemGroup(false);
        }
    }

    @Test
    public void unlockingAnAccessControlDoorReachesTheServerAndTheDoorShowsUnlocked() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.menu_access_control);
        waitForRequest("GetReadersList", since);
        View root = main.getWindow().getDecorView();
        assertTrue("the door is not listed", idleUntil(() -> findText(root, "Lobby Door") != null));
        // Before any command the door shows the locked text; this is the state the unlock must
        // change.
        assertNotNull("the door does not show locked", findText(root, main.getString(R.string.locked)));

        // The unlock button acts on the ticked rows, so the door is selected first.
        check(findText(root, "Lobby Door"));
        click(findText(root, main.getString(R.string.reader_unlock)));
        // The confirmation is a DialogFragment whose views sit in the dialog's own window, not
        // under the activity's decor view, so findDialogText searches there.
        assertTrue("no confirmation asked", idleUntil(() -> findDialogText(main, main.getString(R.string.reader_dialog_confirmation_button_positive)) != null));
        click(findDialogText(main, main.getString(R.string.reader_dialog_confirmation_button_positive)));

        Map<String, String> command = waitForRequest("OpenCloseReaders", since);
        // The command names door 141 and sends status value 3 for the unlock.
        assertEquals("141", command.get("ReadersList"));
        assertEquals("3", command.get("DesiredStatus"));
        // The new state reaches the screen through the poll, so the unlocked text is awaited only
        // after UberPoll.
        waitForRequest("UberPoll", since);
        assertTrue("the door does not show unlocked", idleUntil(() -> findText(root, main.getString(R.string.unlocked)) != null));
    }

    /** A door handed on in a bundle (a dialog's arguments, saved state) is still the same door of the same system. */
    @Test
    public void aDoorHandedOnInABundleKeepsItsIdAndSystem() {
        ReaderItem door = new ReaderItem();
        door.setId(141);
        door.setCustomerId(2001);
        door.setReaderName("Lobby Door");
        Parcel parcel = Parcel.obtain();
        door.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 lets createFromParcel
        // read from the start.
        parcel.setDataPosition(0);
        ReaderItem handedOn = ReaderItem.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once read and must not be used after this.
        parcel.recycle();

        // The id set with setId is read back through getItemId.
        assertEquals(141, handedOn.getItemId());
        assertEquals(2001, handedOn.getCustomerId());
        assertEquals("Lobby Door", handedOn.getReaderName());
    }

    @Test
    public void buzzingAnIntercomPanelOpenReachesTheServer() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        openMenuItem(main, R.string.intercom_title);
        waitForRequest("GetButterflyMXReadersList", since);
        View root = main.getWindow().getDecorView();
        assertTrue("the panel is not listed", idleUntil(() -> findText(root, "Lobby Intercom") != null));

        check(findText(root, "Lobby Intercom"));
        click(findText(root, main.getString(R.string.reader_buzz_open)));
        Map<String, String> command = waitForRequest("BuzzOpenButterflyMXReader", since);
        // The buzz names panel 151 and the first system's customer id, 2001.
        assertEquals("151", command.get("ReaderId"));
        assertEquals("2001", command.get("CustomerId"));
        waitForRequest("UberPoll", since);
    }

    /** Panels offered with access type 3, disabled controls hidden: a locked panel's buzz open button stays usable. */
    @Test
    public void aLockedPanelCanBeBuzzedOpenWithAccessType3() {
        Context context = RuntimeEnvironment.getApplication();
        // Built directly with a click listener that does nothing and access type 3, so only the
        // button state is under test.
        IntercomReaderButtonsAdapter buttons = new IntercomReaderButtonsAdapter(context, new CommandButtonsView(context), button -> { }, 3);
        // One panel, id 151, is passed; its control is the first one, at position 0.
        buttons.updateCommandButtons(new ArrayList<>(List.of(151)), 2, false, true, new ArrayList<>());

        assertTrue("buzz open is disabled", buttons.getControlByPosition(0).isEnabled());
    }

    /** Picks the second system ("Beach House", added before the login) in the menu's system list; returns the menu. */
    public static View switchToTheSecondSystem(MainActivity main) throws InterruptedException {
        openDrawer(main);
        View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).requireView();
        // Precondition: the first system is the one in use before the switch.
        assertEquals("Demo Home", ((TextView) menu.findViewById(R.id.customer_menu_account_name)).getText().toString());
        menu.findViewById(R.id.customer_menu_button).performClick();
        idle();
        assertTrue("the system list does not offer the second system", idleUntil(() -> findAnyText(menu, "Beach House") != null));
        click(findAnyText(menu, "Beach House"));

        // the switch closes the drawer; Robolectric draws no frames: each frame of the slide is the drawer's computeScroll
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Each poll calls computeScroll once to advance the closing slide by one step before
        // asking whether the drawer is still open.
        assertTrue("the menu drawer did not close", idleUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(main.findViewById(R.id.fragment_menu));
        }));
        return menu;
    }

    /**
     * Clicks every ImageButton among the toolbar's direct children, then polls until the menu
     * fragment's drawer counts as open, stepping the slide with computeScroll as the switch does.
     */
    private static void openDrawer(MainActivity main) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue("the menu drawer did not open", idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(main.findViewById(R.id.fragment_menu));
        }));
    }

    /**
     * Returns the first match in any fragment that is a DialogFragment with a dialog, and null if
     * none shows the text; dialog fragments without a dialog are skipped because they have no
     * window to search.
     */
    private static TextView findDialogText(MainActivity main, String text) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment
                && ((DialogFragment) fragment).getDialog() != null) {
                TextView found = findAnyText(
                    ((DialogFragment) fragment).getDialog().getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Checks the box of the list row that shows this device name. */
    private static void check(View name) {
        // The name's parent is taken as the row, and the search for a CheckBox runs under it.
        CheckBox box = MenuScreens.findView((View) name.getParent(), CheckBox.class);
        assertNotNull("the row has no check box", box);
        // The click's effects are posted to the main looper, so idling runs them before the next
        // step looks at the screen.
        box.performClick();
        idle();
    }

    private static void click(View view) {
        // Fails the test here with a plain assertion when a lookup found nothing, instead of
        // tapping null.
        assertNotNull(view);
        StandInSession.tap(view);
    }

    private static void idle() {
        // Runs every task queued on Robolectric's main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

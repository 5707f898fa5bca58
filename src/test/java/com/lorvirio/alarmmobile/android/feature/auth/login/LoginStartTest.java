/*
 * Runs the app under Robolectric against the server that StandInSession starts once for the class
 * and stops after all its tests. Each test reaches the main screen or the login screen through
 * StandInSession helpers, then searches the view tree for text and checks visibility. Results that
 * arrive after a request are awaited through idleUntil, whose boolean feeds the assertion.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start of the app: the launcher screen logs in against the stand-in server and opens the main
 * screen, whose dashboard shows the demo system's arming state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    /**
     * Must run before any test calls mainScreen or logIn, and is shared by every test in the
     * class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    /**
     * Stops the server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    @Test
    public void demoLoginOpensTheDashboardWithTheArmingState() throws Exception {
        // Expected to log in and return the MainActivity that opens.
        MainActivity main = StandInSession.mainScreen();

        // The disarmed label is searched for across the whole decor view, not just one pane.
        assertNotNull(findText(main.getWindow().getDecorView(), main.getString(R.string.disarmed)));
        // the bottom navigation is off: its bar does not show under the screens
        assertFalse(main.findViewById(R.id.bottom_navigation_view).isShown());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void aTabletInLandscapeShowsMenuAndHistoryBesideTheDashboard() throws Exception {
        // The qualifiers give a smallest width of 800dp in landscape, which the activity is
        // expected to treat as tablet landscape.
        MainActivity main = StandInSession.mainScreen();

        assertTrue(main.isTabletLandscapeMode());
        // In that mode there is no drawer layout, and the menu and history show as panes.
        assertNull(main.findViewById(R.id.drawer_layout));
        assertTrue("the menu pane is not shown", main.findViewById(R.id.fragment_menu).isShown());
        assertTrue("the history pane is not shown", main.findViewById(R.id.fragment_history).isShown());
        // The history pane fills after its request, so its event text is awaited rather than
        // checked at once.
        assertTrue("the history pane lists no event", idleUntil(() ->
                MenuScreens.findAnyText(main.findViewById(R.id.fragment_history), "Front Door Closed") != null));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheError() throws Exception {
        // The demo user with a wrong password, which the server is expected to reject.
        LoginActivity login = logIn("demo", "wrong");
        String error = login.getString(R.string.login_dialog_bad_credentials);

        // Android 12 and later show the message as a snackbar on the screen.
        assertTrue("login screen does not show " + error,
                idleUntil(() -> findText(login.getWindow().getDecorView(), error) != null));
        // No activity was started and the login activity is not finishing. The user therefore
        // stays on the login screen with its login button still visible.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button_login).getVisibility());
        // a message without an action shows no action button
        View action = login.getWindow().getDecorView().findViewById(R.id.snackbar_action);
        assertTrue(action == null || !action.isShown());
    }

    @Test
    public void emptyUserNameIsRefusedWithoutARequest() throws Exception {
        // An empty user name. Only the refusal message and the absence of a started activity are
        // checked here.
        LoginActivity login = logIn("", "demo1234");
        String refusal = login.getString(R.string.login_toast_empty_fields);

        assertTrue("login screen does not show " + refusal,
                idleUntil(() -> findText(login.getWindow().getDecorView(), refusal) != null));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

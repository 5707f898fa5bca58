package com.lorvirio.alarmmobile.android.jobs.frontends;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.findText;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.paneltablet.PanelTabletMainActivity;
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.activity.SendArmingCommandActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The wall tablet shows the dashboard; its keypad disarms only with a whole user code. */
@RunWith(RobolectricTestRunner.class)
public class PanelTabletJobTest {

    /**
     * The server is started once for all tests here, so the account's state and request log carry
     * over from one test to the next.
     */
    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    /**
     * Counts the logged requests whose "Action" form field equals the given action; a request
     * without that field never matches. The log grows over the whole class, so callers compare two
     * counts rather than expecting a fixed number.
     */
    private static int count(String action) {
        int n = 0;
        for (Map<String, String> form : StandInSession.server().getAccount().getRequests()) {
            if (action.equals(form.get("Action"))) {
                n++;
            }
        }
        return n;
    }

    private static View keypadScreen(int armingState) {
        // The extras select partition 1 and pass the arming state the keypad screen starts from;
        // the first keypad test passes 1 and never touches the server's partition attribute.
        Intent intent = new Intent().putExtra("EXTRA_SELECTED_PARTITION", 1).putExtra("EXTRA_ARMING_STATE", armingState);
        // The decor view is returned so that findText searches the whole window, toolbar included,
        // and not just the content layout.
        return Robolectric.buildActivity(SendArmingCommandActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /**
     * Each character is tapped through the button whose text is that character, so "12" taps "1"
     * and then "2"; Disarm is pressed last, whatever the length of the code.
     */
    private static void typeAndDisarm(View screen, String code) {
        for (char digit : code.toCharArray()) {
            findText(screen, String.valueOf(digit)).performClick();
        }
        screen.findViewById(R.id.btnDisarm).performClick();
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletMainScreenShowsTheDashboard() throws Exception {
        LoginActivity login = StandInSession.logIn("demo", "demo1234");
        // The lambda cannot assign a local, so a one-slot array holds the intent it captures.
        Intent[] started = new Intent[1];
        // Waits for the login to start its next screen; the intent captured here carries whatever
        // the login hands on.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null));
        // the tablet's main screen is started with the intent the login hands to the main screen
        Intent tabletIntent = new Intent(started[0]).setClass(login, PanelTabletMainActivity.class);
        // setup() runs the activity through create, start and resume, so its layout and first
        // requests are in place before the wait below.
        PanelTabletMainActivity tablet = Robolectric.buildActivity(PanelTabletMainActivity.class, tabletIntent).setup().get();
        String disarmed = tablet.getString(R.string.disarmed);
        // The tile's text may only come after the server answers, so the test waits for it before
        // checking that it can be tapped.
        assertTrue(idleUntil(() -> findText(tablet.getWindow().getDecorView(), disarmed) != null));
        StandInSession.assertCanBeTapped(findText(tablet.getWindow().getDecorView(), disarmed));
    }

    @Test
    public void disarmNeedsAFourDigitCode() throws Exception {
        StandInSession.mainScreen();
        // The count is taken before typing, so any disarm request the keypad sends would raise it
        // by one or more.
        int tries = count("SendArmingCommandForPartitionsWithUserCode");
        View screen = keypadScreen(1);
        typeAndDisarm(screen, "12");
        int[] rounds = {0};
        // The condition only turns true on its 21st check, so this gives the screen that many
        // rounds to send a request before the count is compared; the result is ignored.
        idleUntil(() -> ++rounds[0] > 20);
        // Two digits must send nothing: the count stays at the value taken before typing.
        assertEquals(tries, count("SendArmingCommandForPartitionsWithUserCode"));
    }
    @Test
    public void aRefusedCodeAsksAgainAndTheRightOneDisarms() throws Exception {
        StandInSession.mainScreen();
        // the panel was armed from another keypad
        StandInSession.server().getAccount().setDeviceAttribute("asil", "p", "1", "as", "2");
        // The keypad opens only after the server's attribute holds "2", so the screen starts from
        // the armed state set above.
        View screen = keypadScreen(1);
        TextView action = screen.findViewById(R.id.armingActionText);
        String disarmed = screen.getContext().getString(R.string.arming_command_disarmed_message);
        String invalid = screen.getContext().getString(R.string.arming_command_message_invalid_code);

        typeAndDisarm(screen, "9999");
        assertTrue("a refused code was not reported", idleUntil(() ->
                invalid.contentEquals(((TextView) screen.findViewById(R.id.errorText)).getText())));
        int[] rounds = {0};
        // These extra rounds give a wrongly shown success time to appear before the action text is
        // checked.
        idleUntil(() -> ++rounds[0] > 20);
        assertTrue("a refused code shows the disarmed view", !disarmed.contentEquals(action.getText()));
        // The refused code leaves the server's partition attribute at the "2" set before.
        assertEquals("2", StandInSession.server().getAccount().getDeviceAttribute("asil", "p", "1", "as"));

        // The same screen is reused, so this also checks that the keypad accepts a second code
        // after a refusal.
        typeAndDisarm(screen, "1234");
        assertTrue("the right code does not disarm", idleUntil(() -> disarmed.contentEquals(action.getText())));
        // Only the accepted code moves the attribute from "2" to "1".
        assertEquals("1", StandInSession.server().getAccount().getDeviceAttribute("asil", "p", "1", "as"));
    }
}

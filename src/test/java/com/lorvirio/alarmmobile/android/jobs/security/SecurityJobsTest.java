package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security and door jobs, each from the dashboard as the user reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @Before
    public void drawnViewAnimations() {
        Cards.drawnViewAnimations();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    // Job 28: arming and disarming the partition from the dashboard security card.
    @Test
    public void armStayThenDisarmFromTheSecurityCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String system = "System";

        Cards.tap(main, main.getString(R.string.disarmed));
        Cards.tap(main, main.getString(R.string.arming_button_arm_stay));
        Cards.waitForStatus(main, system, main.getString(R.string.armed_stay));
        assertEquals("2", Cards.account().getDeviceAttribute("asil", "p", "1", "as"));

        Cards.tap(main, main.getString(R.string.armed_stay));
        Cards.tap(main, main.getString(R.string.arming_button_disarm));
        Cards.waitForStatus(main, system, main.getString(R.string.disarmed));
        assertEquals("1", Cards.account().getDeviceAttribute("asil", "p", "1", "as"));
    }

    // Job 29: bypassing a sensor from the security card's sensors footer.
    @Test
    public void bypassAnOpenWindowFromTheSensorsFooter() throws Exception {
        MainActivity main = StandInSession.mainScreen();

        Cards.tap(main.findViewById(R.id.footer_header_sensors_count));
        main.findViewById(R.id.bypass_sensors).performClick();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(Cards.root(main), "Kitchen Window") != null));
        Cards.tap(main, "Kitchen Window");
        View bypass = described(Cards.root(main), main.getString(R.string.bypass_sensors_text));
        assertNotNull("no bypass button in the menu", bypass);
        bypass.performClick();

        assertTrue(StandInSession.idleUntil(
            () -> "true".equals(Cards.account().getDeviceAttribute("ocbsl", "did", "23", "isb"))));
        assertEquals("false", Cards.account().getDeviceAttribute("ocbsl", "did", "21", "isb"));
    }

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

    // Job 38: unlocking and locking a lock from the dashboard locks card.
    @Test
    public void unlockThenLockFromTheLocksCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String lock = "Front Door Lock";

        Cards.tap(main, lock);
        Cards.tap(main, main.getString(R.string.unlock));
        Cards.waitForStatus(main, lock, main.getString(R.string.unlocked));
        assertEquals("3", Cards.account().getDeviceAttribute("loil", "id", "31", "ls"));

        Cards.tap(main, lock);
        Cards.tap(main, main.getString(R.string.lock));
        Cards.waitForStatus(main, lock, main.getString(R.string.locked));
        assertEquals("2", Cards.account().getDeviceAttribute("loil", "id", "31", "ls"));
    }

    // Job 39: opening and closing the garage door from the dashboard garage card.
    @Test
    public void openThenCloseFromTheGarageCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        String door = "Garage Door";

        Cards.tap(main, door);
        Cards.tap(main, main.getString(R.string.open));
        Cards.waitForStatus(main, door, main.getString(R.string.open));
        assertEquals("3", Cards.account().getDeviceAttribute("gdil", "id", "51", "gds"));

        Cards.tap(main, door);
        Cards.tap(main, main.getString(R.string.close));
        Cards.waitForStatus(main, door, main.getString(R.string.closed));
        assertEquals("2", Cards.account().getDeviceAttribute("gdil", "id", "51", "gds"));
    }

    // Job 33: holding a panic button opens the countdown, which sends the panic when it runs out.
    private static boolean panicSent() {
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
        assertTrue(StandInSession.idleUntil(() -> main.findViewById(R.id.feature_screen_panic_button) != null
                && main.findViewById(R.id.feature_screen_panic_button).isShown()));
        main.findViewById(R.id.feature_screen_panic_button).performClick();
        assertTrue(StandInSession.idleUntil(() -> StandInSession.findText(Cards.root(main), "Police") != null));

        View police = ((View) StandInSession.findText(Cards.root(main), "Police").getParent()).findViewById(R.id.icon_container);
        long now = SystemClock.uptimeMillis();
        police.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertTrue("no countdown after the hold", StandInSession.idleUntil(() ->
                main.findViewById(R.id.panic_countdown_cancel_button) != null && main.findViewById(R.id.panic_countdown_cancel_button).isShown()));
        assertTrue("the panic never reached the server", StandInSession.idleUntil(SecurityJobsTest::panicSent));
    }
}

package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 28: arming and disarming the partition from the dashboard security card. */
@RunWith(RobolectricTestRunner.class)
public class ArmDisarmTest {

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
}

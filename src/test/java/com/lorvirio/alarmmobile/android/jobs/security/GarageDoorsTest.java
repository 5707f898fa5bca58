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

/** Job 39: opening and closing the garage door from the dashboard garage card. */
@RunWith(RobolectricTestRunner.class)
public class GarageDoorsTest {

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
}

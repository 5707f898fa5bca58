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

/** Job 38: unlocking and locking a lock from the dashboard locks card. */
@RunWith(RobolectricTestRunner.class)
public class LocksTest {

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
}

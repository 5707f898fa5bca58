package com.lorvirio.alarmmobile.android.jobs.menu;

import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.findAnyText;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.requestCount;
import static com.lorvirio.alarmmobile.android.jobs.menu.MenuScreens.waitForRequest;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history drawer opened from the toolbar lists the account's events. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @BeforeClass
    public static void start() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stop() {
        StandInSession.stopServer();
    }

    @Test
    public void historyButtonOpensTheDrawerWithTheAccountsEvents() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        int since = requestCount();
        shadowOf(main).clickMenuItem(51);

        // Robolectric draws no frames: each frame of the drawer's slide is the drawer's computeScroll.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View history = main.findViewById(R.id.fragment_history);
        assertTrue("the history drawer did not open", idleUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(history);
        }));
        waitForRequest("GetEventHistory", since);
        assertTrue("the history list shows no event",
            idleUntil(() -> findAnyText(history, "Front Door Closed") != null));
    }
}

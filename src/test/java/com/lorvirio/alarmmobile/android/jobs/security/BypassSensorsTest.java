package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: bypassing a sensor from the security card's sensors footer. */
@RunWith(RobolectricTestRunner.class)
public class BypassSensorsTest {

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
}

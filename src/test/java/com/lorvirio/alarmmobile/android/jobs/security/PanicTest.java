package com.lorvirio.alarmmobile.android.jobs.security;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job 33: holding a panic button opens the countdown, which sends the panic when it runs out. */
@RunWith(RobolectricTestRunner.class)
public class PanicTest {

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
        assertTrue("the panic never reached the server", StandInSession.idleUntil(PanicTest::panicSent));
    }
}

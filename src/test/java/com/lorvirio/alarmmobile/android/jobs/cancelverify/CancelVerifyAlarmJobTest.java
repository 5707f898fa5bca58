package com.lorvirio.alarmmobile.android.jobs.cancelverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.DemoAccount;

/** The dashboard shows the system's alarm, and the user cancels or verifies it from the alarm card. */
@RunWith(RobolectricTestRunner.class)
public class CancelVerifyAlarmJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    private static DemoAccount account() {
        return StandInSession.server().getAccount();
    }

    private static View root(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    /**
     * A text counts as shown when findText finds a view for it anywhere under the decor view.
     */
    private static boolean shown(MainActivity main, String text) {
        return StandInSession.findText(root(main), text) != null;
    }

    @Test
    public void verifyingTheAlarmReachesTheCentralStationAndTheCardSaysSo() throws Exception {
        // Raised before the main screen is built, so the dashboard's first load already has the
        // alarm.
        account().raiseAlarm();
        MainActivity main = StandInSession.mainScreen();
        String cancel = main.getString(R.string.cancel_verify_cancel_alarm);
        String verify = main.getString(R.string.cancel_verify_verify_alarm);

        // Both choices are waited for because the card fills in after the screen is built.
        assertTrue("the alarm card never offered its choices",
            StandInSession.idleUntil(() -> shown(main, verify) && shown(main, cancel)));
        assertTrue(shown(main, "Burglary alarm"));
        assertTrue(shown(main, "Burglary alarm: Front Door"));

        // The verify choice is tapped by clicking the view that holds its text.
        StandInSession.findText(root(main), verify).performClick();

        String verified = main.getString(R.string.cancel_verify_alarm_verified);
        assertTrue("the card never said the alarm was verified", StandInSession.idleUntil(() -> shown(main, verified)));
        // Once the alarm is verified, neither choice is offered any more.
        assertNull(StandInSession.findText(root(main), verify));
        assertNull(StandInSession.findText(root(main), cancel));
        Map<String, String> sent = null;
        // Walks the whole request log and keeps the last CancelVerifyAlarm, so the newest request
        // wins over any earlier one.
        for (Map<String, String> form : account().getRequests()) {
            sent = "CancelVerifyAlarm".equals(form.get("Action")) ? form : sent;
        }
        assertNotNull("no CancelVerifyAlarm reached the server", sent);
        assertEquals("true", sent.get("IsVerify"));
        // The server's record of the alarm is read by its attribute keys, and both must now be
        // true.
        assertEquals("true", account().getCancelableAlarmAttribute("wcs"));
        assertEquals("true", account().getCancelableAlarmAttribute("iv"));
    }

    // The choices rest on the user's permissions: without the verify permission only cancelling is offered.
    @Test
    public void aUserWhoMayNotVerifyIsOfferedOnlyToCancel() throws Exception {
        account().raiseAlarm();
        // Withheld before the main screen is built, so the screen starts without the permission.
        account().denyPermission(PermissionEnum.CAN_CUSTOMER_VERIFY_AN_ALARM.getValue());
        MainActivity main = StandInSession.mainScreen();

        // Waiting for the cancel choice first shows the card has loaded, so a missing verify
        // choice is not just a card still filling in.
        assertTrue(StandInSession.idleUntil(() -> shown(main, main.getString(R.string.cancel_verify_cancel_alarm))));
        assertNull(StandInSession.findText(root(main), main.getString(R.string.cancel_verify_verify_alarm)));
    }
}

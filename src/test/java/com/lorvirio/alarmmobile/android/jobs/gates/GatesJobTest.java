package com.lorvirio.alarmmobile.android.jobs.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorvirio.alarmmobile.android.testing.StandInSession.tap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening the gate from the dashboard gates card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GatesJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInSession.stopServer();
    }

    // The buttons are looked up within the gates card: the water valve card above it also shows "Open".
    @Test
    public void openTheGateFromTheGatesCard() throws Exception {
        MainActivity main = StandInSession.mainScreen();
        View card = main.findViewById(R.id.gate_fragment_container);
        String gate = "Driveway Gate";
        // The card fills in after the server answers, so the test waits for the gate's name to
        // appear.
        assertTrue("no gate on the gates card", StandInSession.idleUntil(() -> StandInSession.findText(card, gate) != null));
        assertEquals(main.getString(R.string.closed), status(card));

        // Tapping the gate's name is what brings up its Open button, which is then looked up
        // inside the card.
        tap(StandInSession.findText(card, gate));
        TextView open = StandInSession.findText(card, main.getString(R.string.open));
        assertNotNull("no Open button on the gate card", open);
        tap(open);

        // The status changes only after the command round trip, so the test waits for it; the
        // message carries the status seen last.
        assertTrue("the card never showed the gate open but '" + status(card) + "'",
            StandInSession.idleUntil(() -> main.getString(R.string.open).equals(status(card))));
        // The server's gate attribute must read "3" after the command.
        assertEquals("3", StandInSession.server().getAccount().getDeviceAttribute("gail", "id", "91", "gs"));
    }

    /**
     * Finds the first device name in the card and reads the status view that shares its parent, so
     * it reads the status of the gate row and not of another card.
     */
    private static String status(View card) {
        return ((TextView) ((ViewGroup) card.findViewById(R.id.device_name).getParent()).findViewById(R.id.device_status))
            .getText().toString();
    }
}

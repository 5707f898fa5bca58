/*
 * For a given gate state and remote-close flag, builds a CardGateOverlayAdapter over a fresh
 * CardOverlay and renders its buttons with update. It then clicks each button in turn and records
 * the commands the listener receives. The result joins each button's text with the commands its
 * click sent, for comparison per state.
 */
package com.lorvirio.alarmmobile.android.feature.gates;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.lorvirio.alarmmobile.android.feature.gates.ui.CardGateClickListener;
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGateOverlayAdapter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.view.CardOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The gate card's overlay offers the commands the gate's state allows (3 open, 0 unknown; closed is the job
 * test's path) and each button sends its own command (3 open, 2 close); an open gate that cannot be closed
 * remotely offers none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GateCardRulesTest {

    /**
     * Commands the listener has received. It is cleared before each click, so each part of the
     * result shows only that button's commands.
     */
    private final List<Integer> sent = new ArrayList<>();

    /** The buttons the overlay shows for a gate in this state, each as "text:command it sends". */
    private String offered(int gateState, boolean supportsRemoteClose) {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        CardOverlay overlay = new CardOverlay(context);
        // 91 is the gate id handed to the listener; only the command is recorded.
        CardGateOverlayAdapter adapter = new CardGateOverlayAdapter(overlay, context, "Gate", gateState, 91, supportsRemoteClose);
        adapter.setListener(new CardGateClickListener() {
            @Override
            public void overlayTitleClicked() {
            }

            @Override
            public void overlayGateButtonClicked(int gateId, int command, CharSequence gateName) {
                sent.add(command);
            }
        });
        adapter.update();

        // The buttons are read from button_holder_layout after update has run.
        ViewGroup buttons = overlay.findViewById(R.id.button_holder_layout);
        StringBuilder offered = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            sent.clear();
            // Clicking first fills sent, which is appended after the button's label.
            buttons.getChildAt(i).performClick();
            ViewGroup button = (ViewGroup) buttons.getChildAt(i);
            for (int j = 0; j < button.getChildCount(); j++) {
                if (button.getChildAt(j) instanceof TextView) {
                    // Each button is a group, and every TextView child adds its text. Buttons
                    // after the first are separated by a space.
                    offered.append(i > 0 ? " " : "").append(((TextView) button.getChildAt(j)).getText());
                }
            }
            offered.append(':').append(sent);
        }
        return offered.toString();
    }

    @Test
    public void theStateDecidesWhichCommandsTheGateCardOffers() {
        // An open gate, 3, offers only Close, which sends 2, and nothing without remote close. An
        // unknown state, 0, offers Open, which sends 3, plus Close when remote close is supported.
        assertEquals("Close:[2]", offered(3, true));
        assertEquals("", offered(3, false));
        assertEquals("Open:[3] Close:[2]", offered(0, true));
        assertEquals("Open:[3]", offered(0, false));
    }
}

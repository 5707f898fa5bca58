/*
 * Turns one gate's state into the action buttons of a card overlay and turns taps on those buttons
 * into a requested gate state for a listener. The constructor fixes gateName, gateState, gateId
 * and supportsRemoteClose. getCardButtons and buttonAtPositionClicked both branch on gateState, so
 * a button's position in the list decides which state a tap asks for. Taps are forwarded only
 * through the listener set with setListener.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.view

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.gates.ui.CardGateClickListener
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.CardOverlay
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter

/**
 * gateState must be one of the values handled below for the overlay to show buttons, and it is
 * read again on click, so the buttons and the click mapping always agree.
 */
class CardGateOverlayAdapter(overlay: CardOverlay, context: Context, private val gateName: CharSequence, private val gateState: Int, private val gateId: Int, private val supportsRemoteClose: Boolean) : CardOverlayAdapter(overlay, context) {
    /**
     * Null until setListener is called; taps before that, or after setting null, are silently
     * dropped by the safe calls.
     */
    private var listener: CardGateClickListener? = null

    fun setListener(listener: CardGateClickListener?) {
        this.listener = listener
    }

    // Gate states: 0 = unknown, 2 = closed, 3 = open
    override fun getCardButtons(): List<CardButton> {
        val gateButtons = ArrayList<CardButton>()

        val openButton = CardButton(getString(R.string.open), getColor(R.color.gate_open), R.drawable.icn_gate_open)
        val closeButton = CardButton(getString(R.string.close), getColor(R.color.gate_closed), R.drawable.icn_gate_closed)
        // Any other state gets an empty list, and an open gate (3) without remote close also shows
        // no button.
        when (gateState) {
            2 -> gateButtons.add(openButton)
            3 -> if (supportsRemoteClose) {
                gateButtons.add(closeButton)
            }
            0 -> if (supportsRemoteClose) {
                // Order matters: index 0 is open and index 1 is close, which
                // buttonAtPositionClicked maps to 3 and 2.
                gateButtons.addAll(listOf(openButton, closeButton))
            } else {
                gateButtons.add(openButton)
            }
        }
        return gateButtons
    }

    override fun getTitleText(): CharSequence {
        return gateName
    }

    override fun getContentDescription(): CharSequence {
        // For a gate named "Driveway", this yields "Driveway" followed by a newline and the
        // gate-options accessibility string.
        return "$titleText\n${getString(R.string.accessibility_gate_options)}"
    }

    override fun deviceMalfunctionText(): String {
        return ""
    }

    override fun isDeviceInMalfunction(): Boolean {
        return false
    }

    override fun getCardCheckBoxes(): Nothing? {
        return null
    }

    override fun buttonTitleClicked() {
        listener?.overlayTitleClicked()
    }

    override fun buttonAtPositionClicked(position: Int) {
        when (gateState) {
            0 -> {
                // First button opens (3), the other closes (2)
                val desiredGateState = if (position == 0) 3 else 2
                listener?.overlayGateButtonClicked(gateId, desiredGateState, gateName)
            }
            else -> {
                // A closed gate (2) gets opened (3), anything else gets closed (2)
                val desiredGateState = if (gateState == 2) 3 else 2
                listener?.overlayGateButtonClicked(gateId, desiredGateState, gateName)
            }
        }
    }
}

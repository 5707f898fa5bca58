/*
 * Builds the overlay of one garage door card and routes its clicks to an optional listener. The
 * door state is fixed at construction. Both the button list and the desired state computed on a
 * click are derived from it, so they always agree about what positions 0 and 1 mean. Malfunction
 * display and checkboxes are switched off for this card.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.view

import android.content.Context

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.view.CardOverlay
import com.lorvirio.alarmmobile.android.view.CardOverlayAdapter

/**
 * Overlay of the garage door card. Garage door states: 0 = unknown, 2 = closed, 3 = open.
 */
class CardGarageDoorOverlayAdapter(overlay: CardOverlay, context: Context, private val garageDoorName: CharSequence,
                                   private val garageDoorState: Int, private val garageDoorId: Int) : CardOverlayAdapter(overlay, context) {

    interface GarageDoorOverlayClickListener {
        fun onOverlayTitleClick()

        fun onOverlayGarageDoorButtonClick(garageDoorId: Int, desiredState: Int, deviceName: CharSequence)
    }

    /**
     * Null until a listener is set; until then, title and button clicks do nothing.
     */
    private var listener: GarageDoorOverlayClickListener? = null

    fun setGarageDoorOverlayClickListener(listener: GarageDoorOverlayClickListener?) {
        this.listener = listener
    }

    override fun getCardButtons(): List<CardButton> {
        val openButton = CardButton(getString(R.string.open), getColor(R.color.garage_open), R.drawable.icn_garage_open)
        val closeButton = CardButton(getString(R.string.close), getColor(R.color.garage_closed), R.drawable.icn_garage_closed)
        // A closed door (2) shows only Open and an open door (3) only Close, each at position 0.
        // An unknown state (0) shows Open at 0 and Close at 1, and any other value shows no
        // buttons.
        return when (garageDoorState) {
            2 -> listOf(openButton)
            3 -> listOf(closeButton)
            0 -> listOf(openButton, closeButton)
            else -> listOf()
        }
    }

    override fun getTitleText(): CharSequence {
        return garageDoorName
    }

    override fun getContentDescription(): CharSequence {
        // Reads the title through getTitleText and puts the accessibility hint on a new line after
        // it.
        return "$titleText\n${getString(R.string.accessibility_garage_door_options)}"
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
        listener?.onOverlayTitleClick()
    }

    /**
     * With an unknown state the first button opens (3) and the second closes (2); otherwise the
     * one button moves a closed door to open and any other to closed.
     */
    override fun buttonAtPositionClicked(position: Int) {
        val desiredState = when (garageDoorState) {
            0 -> if (position == 0) 3 else 2
            2 -> 3
            else -> 2
        }
        listener?.onOverlayGarageDoorButtonClick(garageDoorId, desiredState, garageDoorName)
    }
}

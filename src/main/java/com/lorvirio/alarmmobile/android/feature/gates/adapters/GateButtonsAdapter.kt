/*
 * Gate command buttons built on ButtonsAdapter, with three controls: an open/close pair and a
 * single centered open button. The subclass supplies the gate resource collection and the control
 * ids. The flag showOpen picks which set is used, and enableDisableButtons sets each control's
 * enabled state and visibility from the desired state and the write permission.
 */
package com.lorvirio.alarmmobile.android.feature.gates.adapters

import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.feature.gates.util.GateButtonResourcesCollection
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

class GateButtonsAdapter(
    context: Context,
    buttonsWidget: CommandButtonsView,
    clickListener: CommandControlActionListener<CommandButton>,
    readOnly: Boolean
) : ButtonsAdapter(context, buttonsWidget, clickListener, readOnly) {

    override fun getResourcesCollection(context: Context): BaseResourcesCollection<CommandControlResTuple> {
        return GateButtonResourcesCollection(context)
    }

    /**
     * The ids are listed in ButtonPosition order (0, 1, 2), so each control can be fetched again
     * with getControlByPosition.
     */
    override fun getControlIdsList(): IntArray {
        return intArrayOf(
            ButtonPosition.OPEN_BUTTON_POSITION.position,
            ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position,
            ButtonPosition.CLOSE_BUTTON_POSITION.position
        )
    }

    fun enableDisableButtons(showOpen: Boolean, hideIfDisabled: Boolean, desiredState: Int) {
        val closeButton: CommandButton = getControlByPosition(ButtonPosition.CLOSE_BUTTON_POSITION.position)
        val openButton: CommandButton = getControlByPosition(ButtonPosition.OPEN_BUTTON_POSITION.position)
        val openCenteredButton: CommandButton =
            getControlByPosition(ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position)
        val currentItem = buttonTypeFromState(desiredState)
        // If write permission is missing, or buttonTypeFromState returns -1, all three buttons end
        // up disabled whatever the state. Worked example: desiredState 2, showOpen false,
        // permission granted, type not -1. Close stays disabled because the state is not 3 or 0,
        // open is enabled, and the centered button is disabled because showOpen is false.
        val isEnabled = mHasWritePermission && currentItem != -1
        closeButton.isEnabled = isEnabled && (desiredState == 3 || desiredState == 0) && !showOpen
        openButton.isEnabled = isEnabled && (desiredState == 2 || desiredState == 0) && !showOpen
        openCenteredButton.isEnabled = isEnabled && (desiredState == 2 || desiredState == 0) && showOpen

        // With hideIfDisabled set, visibility is left entirely to hideDisabledControls and the
        // showOpen split below is skipped.
        if (hideIfDisabled) {
            hideDisabledControls()
        } else {
            // showOpen true shows only the centered button, and false shows only the pair, so
            // exactly one set is visible.
            openButton.visibility = if (showOpen) View.GONE else View.VISIBLE
            closeButton.visibility = if (showOpen) View.GONE else View.VISIBLE
            openCenteredButton.visibility = if (!showOpen) View.GONE else View.VISIBLE
        }
    }

    /**
     * These positions are the keys passed to getControlByPosition, and they are separate from the
     * index constants in GateDeviceAdapter.
     */
    enum class ButtonPosition(val position: Int) {
        OPEN_BUTTON_POSITION(0), OPEN_BUTTON_CENTERED_POSITION(1), CLOSE_BUTTON_POSITION(2);
    }
}

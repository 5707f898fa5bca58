/*
 * Turns the device selection, the account access level and the list of devices polling for buzz
 * open into enabled, disabled or hidden command buttons. updateCommandButtons is the public entry
 * and routes by the constructor's accessType. Each path either calls disableAllControls or
 * enableAllControls, or builds a SparseBooleanArray over the subclass's controlIdsList for
 * enableDisableControls. alwaysHideDisabledControls is read by the map paths and by the
 * disableAllControls override.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context
import android.util.SparseBooleanArray

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter
import com.lorvirio.alarmmobile.android.businessobject.CommandButton
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener
import com.lorvirio.alarmmobile.android.view.CommandButtonsView

/**
 * accessType picks the path in updateCommandButtons: 1 for all buttons, 2 for buzz only, 3 for
 * all buttons with the disabled ones hidden when hiding is asked for, and all disabled otherwise.
 * With alwaysHideDisabledControls set, every disable also hides.
 */
abstract class ReaderButtonsAdapter(
        context: Context?,
        gridView: CommandButtonsView?,
        clickListener: CommandControlActionListener<CommandButton>,
        private val accessType: Int = 3,
        private var alwaysHideDisabledControls: Boolean = false
) : ButtonsAdapter(
        context,
        gridView,
        clickListener
) {

    /**
     * An empty selection is checked first and enables all controls at any level. Otherwise level 2
     * uses the open map, level 3 the close map, and any other level disables all. The parameter
     * shadows the constructor's accessType.
     */
    private fun updateAllButtonsAllAccessAccount(accessType: Int, deviceCount: Int) {
        // Update all buttons
        if (deviceCount == 0) {
            enableAllControls()
        } else if (accessType == 0) {
            disableAllControls()
        } else if (accessType == 2) {
            val stateMap = buildOpenMap(deviceCount)
            enableDisableControls(stateMap, alwaysHideDisabledControls)
        } else if (accessType == 3) {
            val stateMap = buildCloseMap()
            enableDisableControls(stateMap, alwaysHideDisabledControls)
        } else {
            disableAllControls()
        }
    }

    fun updateCommandButtons(
            selectedDeviceIds: ArrayList<Int>,
            accountAccess: Int,
            enableBuzzButton: Boolean,
            multiSelectEnableDisableHidden: Boolean,
            pollingForBuzzOpenIds: List<Int>
    ) {
        // Set true only where path 3 has already hidden, so the final step does not hide a second
        // time.
        var alreadyHidden: Boolean
        when (this.accessType) {
            1 -> {
                updateAllCommandButtons(selectedDeviceIds, accountAccess, enableBuzzButton, pollingForBuzzOpenIds)
                alreadyHidden = false
            }
            2 -> {
                updateCommandButtonsBuzzOnly(
                        selectedDeviceIds,
                        accountAccess,
                        pollingForBuzzOpenIds
                )
                alreadyHidden = false
            }
            3 -> {
                // Without hiding, path 3 ignores the selection and access arguments.
                // alwaysHideDisabledControls is false in this branch, so the disableAllControls
                // override hides nothing.
                val disableOrSelectMultiple = alwaysHideDisabledControls || multiSelectEnableDisableHidden
                if (disableOrSelectMultiple) {
                    updateAllCommandButtons(selectedDeviceIds, accountAccess, enableBuzzButton, pollingForBuzzOpenIds)
                    hideDisabledControls()
                    alreadyHidden = true
                } else {
                    disableAllControls()
                    alreadyHidden = false
                }
            }
            else -> {
                disableAllControls()
                alreadyHidden = false
            }
        }

        // Paths 1 and 2 arrive here with alreadyHidden false, so their disabled controls are
        // hidden now, after their states are set.
        val disableOrSelectMultiple = alwaysHideDisabledControls || multiSelectEnableDisableHidden
        if (disableOrSelectMultiple && !alreadyHidden) {
            hideDisabledControls()
        }
    }

    /**
     * The polling check runs before any access rule, so no later branch can re-enable controls for
     * a device that is polling. Levels 2 and 3 pass straight through. Any other level enables all
     * controls except id 1 when more than one device is selected and enableBuzzButton is true.
     * Otherwise it becomes level 0, which disables all unless the selection is empty.
     */
    private fun updateAllCommandButtons(selectedDevicesId: ArrayList<Int>, accountAccess: Int, enableBuzzButton: Boolean,
                                        pollingForBuzzOpenDeviceIds: List<Int>) {
        for (id in selectedDevicesId) {
            if (pollingForBuzzOpenDeviceIds.contains(id)) {
                disableAllControls()
                return
            }
        }
        when (accountAccess) {
            2, 3 -> updateAllButtonsAllAccessAccount(accountAccess, selectedDevicesId.size)
            else -> if (selectedDevicesId.size > 1 && enableBuzzButton) {
                enableAllButBuzzOpenButtons()
            } else {
                updateAllButtonsAllAccessAccount(0, selectedDevicesId.size)
            }
        }
    }

    /**
     * Only id 1 ends up enabled, and only when exactly one device is selected, that device is not
     * polling and accountAccess is not 3; every other case disables all.
     */
    private fun updateCommandButtonsBuzzOnly(selectedDevicesId: List<Int>, accountAccess: Int, pollingForBuzzOpenDeviceIds: List<Int>) {
        if (selectedDevicesId.size != 1) {
            disableAllControls()
            return
        }

        // Do not enable Buzz Button for locks currently polling for Buzz Open
        for (id in selectedDevicesId) {
            if (pollingForBuzzOpenDeviceIds.contains(id)) {
                disableAllControls()
                return
            }
        }
        if (accountAccess == 3) {
            disableAllControls()
        } else {
            enableBuzzOpenOnlyButton()
        }
    }

    /**
     * Passing alwaysHideDisabledControls also hides the disabled entries when that flag is set.
     */
    private fun enableAllButBuzzOpenButtons() {
        // enable every button except buzz open (control id 1)
        val stateMap = SparseBooleanArray()
        val controlIds = controlIdsList
        for (controlId in controlIds) {
            stateMap.put(controlId, controlId != 1)
        }
        super.enableDisableControls(stateMap, alwaysHideDisabledControls)
    }

    private fun enableBuzzOpenOnlyButton() {
        // enable buzz open button (control id 1) only
        val stateMap = SparseBooleanArray()
        val controlIds = controlIdsList
        for (controlId in controlIds) {
            stateMap.put(controlId, controlId == 1)
        }
        super.enableDisableControls(stateMap, alwaysHideDisabledControls)
    }

    /**
     * Id 0 is enabled for any device count, id 1 only when exactly one device is selected, and all
     * other ids are disabled; for ids [0, 1, 2] and one device this gives {0: true, 1: true, 2:
     * false}.
     */
    private fun buildOpenMap(numberOfSelectedDevices: Int): SparseBooleanArray {
        val stateMap = SparseBooleanArray()

        val controlIds = controlIdsList
        for (controlId in controlIds) {
            val isStateOpenComboEnabled = (numberOfSelectedDevices == 1)
            val isStateOpenOnlyButtonEnabled = controlId == 0

            stateMap.put(
                controlId,
                if (isStateOpenComboEnabled) {
                    isStateOpenOnlyButtonEnabled || controlId == 1
                } else {
                    isStateOpenOnlyButtonEnabled
                }
            )
        }

        return stateMap
    }

    private fun buildCloseMap(): SparseBooleanArray {
        val stateMap = SparseBooleanArray()

        val controlIds = controlIdsList
        for (controlId in controlIds) {
            stateMap.put(
                controlId,
                // enable close button only
                controlId == 2
            )
        }

        return stateMap
    }

    /**
     * The base disable runs first, so hideDisabledControls acts on controls that are already
     * disabled.
     */
    override fun disableAllControls() {
        super.disableAllControls()
        if (alwaysHideDisabledControls) {
            hideDisabledControls()
        }
    }

    companion object
}

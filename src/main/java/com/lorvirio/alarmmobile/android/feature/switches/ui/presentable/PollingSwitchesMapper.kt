/*
 * Shows, for each switch whose id is in the polling manager's pollingSwitchesIds, the desired
 * state that the manager reports instead of the item's own state. Any other switch is returned
 * unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager

class PollingSwitchesMapper (
    private val pollingManager: UberPollingManager
)  {

    operator fun invoke(inputModel: SwitchItem): SwitchItem {
        return if (pollingManager.pollingSwitchesIds.contains(inputModel.id)) {
            inputModel.copy(
                state = pollingManager.getDesiredSwitchState(inputModel.id),
            )
        } else {
            inputModel
        }
    }
}

package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption

/**
 * Helper functions for arming states and arming options.
 */
object SecurityUtils {

    /**
     * Returns the arming states that can be chosen from the current arming state:
     * stay and away when disarmed, otherwise disarm.
     */
    fun getArmingStateChoices(currentArmingState: ArmingStateEnum): ArrayList<ArmingStateEnum> {
        // Only DISARM offers arming choices. Every other state, including UNKNOWN and ARM_NIGHT,
        // offers just DISARM, and ARM_NIGHT is never returned as a choice.
        return if (currentArmingState == ArmingStateEnum.DISARM) {
            arrayListOf(ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY)
        } else {
            arrayListOf(ArmingStateEnum.DISARM)
        }
    }

    /**
     * Helper to get a map of arming options mapped to whether they are selected for a set of arming states.
     * @param armingStateWithValidArmingOptionsList List of [ArmingStateWithValidArmingOptions].
     * @param armingStateChoices List of [ArmingStateEnum]s to filter by.
     * @return A map of [ArmingOptionEnum]s to whether it is selected as a choice across the possible [ArmingStateEnum]s.
     */
    fun getArmingOptionChoices(
            armingStateWithValidArmingOptionsList: List<ArmingStateWithValidArmingOptions>,
            armingStateChoices: List<ArmingStateEnum>
    ): HashMap<ArmingOptionEnum, Boolean> {
        // Keys are only options listed under at least one chosen state. For example, if option X
        // is selected under stay but not under away, the result is X -> true. Empty choices give
        // an empty map.
        val armingOptionsWithStateMap = HashMap<ArmingOptionEnum, Boolean>()

        for (item: ArmingStateWithValidArmingOptions in armingStateWithValidArmingOptionsList) {
            if (armingStateChoices.contains(item.armingState)) {
                for (armingOption: ArmingOptionWithState in item.armingOptionsWithState) {
                    // Put should update the item if it exists, but we need to ensure that we keep the selected flag
                    // if any armingState has it set on true.
                    armingOptionsWithStateMap[armingOption.armingOptionEnum] =
                            (armingOptionsWithStateMap[armingOption.armingOptionEnum] == true || armingOption.isSelected)
                }
            }
        }

        return armingOptionsWithStateMap
    }

    /**
     * Return a list of [ArmingStateEnum]s that are not available given a set of [ArmingOptionEnum]s.
     * @param armingStateWithValidArmingOptionsList A list of [ArmingStateWithValidArmingOptions] objects.
     * @param armingStateWithInvalidArmingOptionsList A list of [ArmingStateWithInvalidArmingOptions] objects.
     * @param selectedArmingOptions A set of selected [ArmingOptionEnum]s.
     * @return [ArmingStateEnum]s that do not allow all selected options, or for which the selected options form an invalid set.
     */
    fun getInvalidArmingStateChoices(
            armingStateWithValidArmingOptionsList: List<ArmingStateWithValidArmingOptions>,
            armingStateWithInvalidArmingOptionsList: List<ArmingStateWithInvalidArmingOptions>,
            selectedArmingOptions: Set<ArmingOptionEnum>
    ): List<ArmingStateEnum> {
        // Convert to map or set so we can search quicker. Plus, maps have the benefit of removing duplicate armingStateChoices if they exist.
        val invalidOptionsMap: Map<ArmingStateEnum, ArmingStateWithInvalidArmingOptions> =
                armingStateWithInvalidArmingOptionsList.associateBy({ it.armingState }, { it })
        // For a duplicate armingState, associateBy keeps the last entry, and the key keeps the
        // position where it first appeared.
        val validOptionsMap: Map<ArmingStateEnum, ArmingStateWithValidArmingOptions> =
                armingStateWithValidArmingOptionsList.associateBy({ it.armingState }, { it })

        val items = arrayListOf<ArmingStateEnum>()

        // Only states in the valid list are checked, so a state that appears only in the invalid
        // list is never returned. With an empty selection containsAll is always true, so a state
        // is returned only if one of its invalid options equals the empty selection.
        for (armingState in validOptionsMap.keys) {
            // If the set of allowed selected ArmingOptions does not contain all selected options, add it to the invalid item set.
            if (validOptionsMap[armingState]?.armingOptions.orEmpty().containsAll(selectedArmingOptions)) {
                // If one of the selected options matches an invalid set, add it to the set.
                for (invalidArmingOption: InvalidArmingOption in invalidOptionsMap[armingState]?.invalidOptions.orEmpty()) {
                    // A match needs equality with the whole selection. A selection of {A, B}
                    // matches an invalid option {A, B}, but not one of {A}.
                    if (selectedArmingOptions == invalidArmingOption.invalidOption) {
                        items.add(armingState)
                        // Break since we don't need to continue checking - this armingState has been added.
                        break
                    }
                }
            } else {
                items.add(armingState)
            }
        }

        // Order follows the first appearance of each state in the valid list.
        return items
    }
}

/*
 * Decides whether the bypass options screen may open. At least one sensor must support both bypass
 * and immediate bypassing, and a partition holding such a sensor must be in an arming state its
 * bypass list marks as system bypassable. While a partition is being polled, the polling manager's
 * desired state replaces its reported one.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.manager.UberPollingManager
import com.lorvirio.alarmmobile.android.util.CollectionUtils
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

class BypassOptionsButtonViewClickLogic(val uberPollingManager: UberPollingManager) {
    fun canStartBypassFragment(
        sensors: List<SensorStatusItem>,
        partitionItems: ArrayList<ArmingStateItem>?
    ): Boolean {
        val immediateBypassSensors = sensors.filter { sensor ->
            sensor.supportsBypass() and sensor.sensorSupportsImmediateBypassing()
        }

        // With no candidate sensors the answer is false, and partitions are not examined.
        if (CollectionUtils.isNullOrEmpty(immediateBypassSensors)) {
            return false
        }

        // A null partition list yields false.
        if (partitionItems != null) {
            for (partitionItem in partitionItems) {
                val currentArmingState = if (uberPollingManager.pollingPartitionIds.contains(partitionItem.id)) {
                    uberPollingManager.getDesiredPartitionState(partitionItem.id)
                } else {
                    partitionItem.armingState
                } // While the partition is polling, use its desired state from the polling manager

                val bypassableStates = partitionItem.armingStateBypassList
                // For example, a current state S qualifies only if the list holds an entry for S
                // with isSystemBypassible true. An entry for S with false, or entries for other
                // states only, do not qualify.
                val canPartitionBeBypassed = bypassableStates.any() { state ->
                    currentArmingState == state.armingState && state.isSystemBypassible
                }
                val isImmediateBypassSensor = immediateBypassSensors.any { sensor ->
                    partitionItem.id == sensor.partitionDeviceId
                }

                // The method returns on the first partition meeting both conditions, so partition
                // order does not change the result.
                if (isImmediateBypassSensor && canPartitionBeBypassed) {
                    return true
                }
            }
        }

        return false
    }
}

/*
 * Packs device status values from lists of locks, garage doors, gates, arming states and
 * thermostats into a caller-supplied Bundle under fixed keys, and returns that same Bundle.
 * UberPollingAnalyticsManager reads these keys back when a polling request succeeds, so the key
 * names must match on both sides. A null list still writes an empty list under its key.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem

object UberPollingAnalyticsHelper {

    @JvmStatic
    fun getLockUpdatesBundle(lockList: List<LockItem>?, bundle: Bundle): Bundle {
        val completedStatuses = ArrayList<Int>()

        lockList?.forEach { completedStatuses.add(it.lockStatus) }
        bundle.putIntegerArrayList("COMPLETED_LOCK_STATUSES", completedStatuses)

        return bundle
    }

    @JvmStatic
    fun getGarageUpdatesBundle(garageList: List<GarageDoorItem>?, bundle: Bundle): Bundle {
        val completedStatuses = ArrayList<Int>()

        garageList?.forEach { completedStatuses.add(it.garageDoorStatus) }
        bundle.putIntegerArrayList("COMPLETED_GARAGE_DOOR_STATUSES", completedStatuses)

        return bundle
    }

    @JvmStatic
    fun getGateUpdatesBundle(gateList: List<GateItem>?, bundle: Bundle): Bundle {
        val completedStatuses = ArrayList<Int>()

        gateList?.forEach { completedStatuses.add(it.gateStatus) }
        bundle.putIntegerArrayList("COMPLETED_GATE_STATUSES", completedStatuses)

        return bundle
    }

    @JvmStatic
    fun getArmingUpdatesBundle(armingStateItems: List<ArmingStateItem>?, bundle: Bundle): Bundle {
        val completedArmingStates = ArrayList<Int>()

        // Stores the enum's int value, which the manager maps back with ArmingStateEnum.fromInt.
        armingStateItems?.forEach { completedArmingStates.add(it.armingState.value) }
        bundle.putIntegerArrayList("COMPLETED_ARMING_STATES", completedArmingStates)

        return bundle
    }

    @JvmStatic
    fun getThermostatUpdatesBundle(startingThermostatList: List<ThermostatItem>?,
                                   thermostatList: List<ThermostatItem>?, bundle: Bundle): Bundle {
        val completedModes = ArrayList<Int>()
        var completedSetpointCount = 0

        // Each starting thermostat is compared with every entry of the second list that has the
        // same id, so a repeated id counts once per match.
        startingThermostatList?.forEach { sourceThermostatItem ->
            thermostatList?.forEach { matchingThermostatItem ->
                if (sourceThermostatItem.id == matchingThermostatItem.id) {
                    if (sourceThermostatItem.temperatureMode != matchingThermostatItem.temperatureMode) {
                        // The mode recorded comes from the starting list, not the new one: a
                        // starting mode of 1 that later reads 3 adds 1.
                        completedModes.add(sourceThermostatItem.temperatureMode)
                    }
                    // A change in the cooling setback, the heating setback or both counts as one
                    // setpoint change for that pair.
                    if (sourceThermostatItem.acSetBack != matchingThermostatItem.acSetBack
                            || sourceThermostatItem.heaterSetBack != matchingThermostatItem.heaterSetBack) {
                        completedSetpointCount++
                    }
                }
            }
        }

        bundle.putIntegerArrayList("COMPLETED_THERMOSTAT_MODES", completedModes)
        bundle.putInt("COMPLETED_THERMOSTAT_SETPOINTS_COUNT", completedSetpointCount)

        return bundle
    }



}

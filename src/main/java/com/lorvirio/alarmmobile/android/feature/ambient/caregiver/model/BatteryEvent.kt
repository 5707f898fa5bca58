/*
 * Groups batteryLevel, batteryLevelTs and batteryState into one value compared by all three.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class BatteryEvent(
        val batteryLevel: Int,
        val batteryLevelTs: Long,
        val batteryState: Int

)

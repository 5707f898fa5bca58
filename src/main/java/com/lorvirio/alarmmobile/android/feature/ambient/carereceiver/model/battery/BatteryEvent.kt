/*
 * Mutable battery snapshot: the level, the mapped state code and the time it was read.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery

data class BatteryEvent(var batteryLevel: Int, var batteryState: Int, var batteryTimestamp:Long)

/*
 * Sump pump entry extending WaterItem, with an alert status and a sensor device id that both
 * default to 0.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

data class SumpPumpItem (var sumpPumpAlertStatus: Int = 0, var associatedWaterSensorDeviceId: Int = 0) : WaterItem()

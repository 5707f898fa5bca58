package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

class SharedPreferenceStepsRecord(
    val sensorValue : Int,
    val stepsValue : Int, // This is the steps counted for the day, aka persisted in SharedPreferences
    val timestampMs : Long) {

    override fun toString(): String {
        // Fields are joined by '|' in declaration order, e.g. "5200|340|123456".
        return "$sensorValue|$stepsValue|$timestampMs"
    }
}

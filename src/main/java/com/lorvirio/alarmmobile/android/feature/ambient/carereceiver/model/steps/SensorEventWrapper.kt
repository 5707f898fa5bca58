package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps

import android.hardware.Sensor
import android.hardware.SensorEvent
import kotlin.math.roundToInt

class SensorEventWrapper(private val sensorEvent: SensorEvent?) {

    /**
     * @return True when the sensor event is of type STEP_COUNTER
     */
    fun isStepCounterEvent() : Boolean {
        // A null event or sensor gives false.
        return sensorEvent?.sensor?.type == Sensor.TYPE_STEP_COUNTER
    }

    /**
     * @return True when steps are not empty, or false otherwise
     */
    fun hasSteps() : Boolean {
        return sensorEvent?.values?.isNotEmpty() ?: false
    }

    /**
     * @return the sensor event steps value or zero
     */
    fun getSteps() : Int {
        // Callers must check hasSteps first, because get(0) throws on an empty array. The float
        // count is rounded, e.g. 1234.6 becomes 1235.
        return sensorEvent?.values?.get(0)?.roundToInt() ?: 0
    }
}

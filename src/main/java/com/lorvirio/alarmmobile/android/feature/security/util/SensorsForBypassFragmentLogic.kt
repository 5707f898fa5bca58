package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem

object SensorsForBypassFragmentLogic {

    /**
     * @param sensors A list containing the sensors to be filtered by if they support bypass.
     * @param immediateBypassingOnly If true, only sensors that support immediate bypassing are kept.
     * @return ArrayList<SensorStatusItem> of sensors to be display in the bypass sensor fragment.
     */
    fun getSensorsForBypassSensorsFragment(
        sensors: List<SensorStatusItem>,
        immediateBypassingOnly: Boolean
    ): ArrayList<SensorStatusItem> {
        val sensorsBypassList = ArrayList<SensorStatusItem>()
        for (sensor in sensors) {
            //Eliminate sensors not compatible with bypassing
            val sensorSupportsBypass = sensor.supportsBypass()
            // A sensor is kept when it supports bypass and, if immediateBypassingOnly is true,
            // also supports immediate bypassing. When the flag is false the second check is
            // skipped.
            if (sensorSupportsBypass && !(immediateBypassingOnly && !sensor.sensorSupportsImmediateBypassing())) {
                sensorsBypassList.add(sensor)
            }
        }

        // Returns a new list in input order, and an empty input gives an empty list.
        return ArrayList<SensorStatusItem>(sensorsBypassList)
    }
}

/*
 * Holds the sensors listed under "OpenClosedAndBypassibleSensors". An instance is built either
 * from JSON or from a dashboard response. The sensors can be filtered down to those that are
 * open/closed and SAM enabled, with a matching security flag.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSensorStatusItemListResponse(
        @Json(name = "OpenClosedAndBypassibleSensors")
        val sensors: List<SensorStatusItem> = emptyList<SensorStatusItem>()
) : BaseResponse() {

    /**
     * A dashboard with null sensorStatusItems yields an empty list, so sensors is never null here.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.sensorStatusItems ?: emptyList())

    //Filter in only sensors that have open/closed states and are SAM enabled
    fun getOpenClosedAndSAMEnabledSensors(isSecuritySensor: Boolean): List<SensorStatusItem> {
        val output = ArrayList<SensorStatusItem>()
        for (item in sensors) {
            // Both tests must pass. For example, passing false keeps only qualifying items whose
            // isSecuritySensor is false. Each call builds a new list and leaves sensors untouched.
            if (item.isOpenClosedAndSAMEnabledSensor && item.isSecuritySensor == isSecuritySensor) {
                output.add(item)
            }
        }
        return output
    }
}

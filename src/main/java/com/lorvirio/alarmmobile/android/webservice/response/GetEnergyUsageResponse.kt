/*
 * Adds the LegendData list to the fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json

open class GetEnergyUsageResponse : BaseResponse() {

    @Json(name = "LegendData")
    var legend: List<EnergyLegendListItem>? = null
}

/*
 * Models the severe weather alert reply: one alert-data property, defaulting to an empty
 * SevereWeatherAlertData, plus the status fields inherited from BaseResponse. A second constructor
 * derives the same response from a dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetSevereWeatherAlertResponse(
    @Json(name = "SevereWeatherAlertData")
    var severeWeatherAlertData: SevereWeatherAlertData = SevereWeatherAlertData()
) : BaseResponse() {

    /**
     * If the dashboard has no nested alert response, or its data is null, this falls back to an
     * empty SevereWeatherAlertData. Only the success flag and token status are copied across;
     * other inherited fields keep their initial values.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.severeWeatherAlertResponse?.severeWeatherAlertData
            ?: SevereWeatherAlertData()) {
        isSuccess = dashboardResponse.isSuccess
        tokenStatus = dashboardResponse.tokenStatus
    }
}

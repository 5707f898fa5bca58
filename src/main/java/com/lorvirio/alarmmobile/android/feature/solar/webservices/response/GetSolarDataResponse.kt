package com.lorvirio.alarmmobile.android.feature.solar.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The solar installation's data: current output, weather (sunrise, sunset, forecast) and the
 * production summaries of today, yesterday, the past month and the past year.
 */
class GetSolarDataResponse : BaseResponse() {
    var energyUnit: String? = null
    var powerUnit: String? = null
    var volumeUnit: String? = null
    var solarWeather: SolarWeatherNew? = null
    var currentSolarData: CurrentSolarData? = null
    var todaySolarSummary: SolarSessionSummary? = null
    var yesterdaySolarSummary: SolarSessionSummary? = null
    var pastMonthSolarSummary: SolarSessionSummary? = null
    var pastYearSolarSummary: SolarSessionSummary? = null
}

package com.lorvirio.alarmmobile.android.feature.solar.webservices.response

/**
 * Today's weather at the installation: sunrise and sunset (GMT XML dates), the forecast text and
 * its icon file name.
 */
class SolarWeatherNew {
    var sunrise: String? = null
    var sunset: String? = null
    var forecast: String? = null
    var icon: String? = null
}

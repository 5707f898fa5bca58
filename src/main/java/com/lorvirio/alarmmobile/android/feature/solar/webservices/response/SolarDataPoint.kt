package com.lorvirio.alarmmobile.android.feature.solar.webservices.response

/**
 * A point of a production graph: x the time (date text), y the value.
 */
class SolarDataPoint {
    var xValue: String = ""
    var yValue: String = ""
}

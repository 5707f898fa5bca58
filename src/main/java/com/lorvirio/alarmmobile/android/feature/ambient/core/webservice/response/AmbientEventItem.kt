package com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils

/**
 * -1 marks an unknown count, level or state. Timestamp defaults are taken from the current time
 * each time an instance is built. AmbientEventItemParser passes the same fallbacks.
 */
data class AmbientEventItem(
    var steps         : Int    = -1, // amount of steps
    var stepsTs       : Long   = BaseDateUtils.getCurrentTimeUtc().time, // steps timestamp

    var batteryLevel  : Int    = -1, // amount of battery left
    var batteryLevelTs: Long   = BaseDateUtils.getCurrentTimeUtc().time, // battery timestamp
    var batteryState  : Int    = -1, // battery charging state

    var feelingTs     : Long   = BaseDateUtils.getCurrentTimeUtc().time, // feeling timestamp
    var feelingValue  : Int    = 0, // feeling value

    var lat           : Double = 0.0, // location latitude
    var long          : Double = 0.0, // location longitude
    var locationAccuracy : Double = 2.5, // location accuracy

    var locationsTs   : Long   = BaseDateUtils.getCurrentTimeUtc().time // location timestamp
)

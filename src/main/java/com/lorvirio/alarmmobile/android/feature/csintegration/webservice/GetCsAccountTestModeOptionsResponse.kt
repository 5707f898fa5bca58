package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Whether the monitoring station has the system on test, until when, and the test durations
 * (hours) that may be chosen.
 */
class GetCsAccountTestModeOptionsResponse : BaseResponse() {
    var onTest: Boolean = false
    var onTestUntil: String = ""
    var optionDurationsHours: ArrayList<Int> = ArrayList()
}

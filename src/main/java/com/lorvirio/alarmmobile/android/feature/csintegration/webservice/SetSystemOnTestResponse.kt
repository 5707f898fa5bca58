package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Answer to putting the system on test (or off): until when it is on test, "" when it is not.
 */
class SetSystemOnTestResponse : BaseResponse() {
    var onTestUntil: String = ""
}

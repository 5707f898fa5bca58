package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceIntToBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A care giver who follows the care receiver, and whether the receiver approved them.
 */
@JsonClass(generateAdapter = true)
class AmbientCareGiverItem {

    @Json(name = "approved")
    @ForceIntToBoolean
    var approved: Boolean = false

    @Json(name = "email")
    var email: String = ""

    @Json(name = "loginId")
    var loginId: String = ""

    @Json(name = "LoginName")
    var loginName: String = ""
}

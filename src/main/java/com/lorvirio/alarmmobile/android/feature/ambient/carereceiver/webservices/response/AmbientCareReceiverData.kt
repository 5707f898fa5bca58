/*
 * Describes a care receiver's registration response on top of BaseResponse: registration status,
 * receiver id and a permissions object. The @Json names fix the wire keys, so the Kotlin property
 * names can change without changing the JSON.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientCareReceiverData : BaseResponse() {
    @Json(name = "AmbientCareReceiverDeviceRegistrationStatus")
    var deviceRegistrationStatus: Int = 0

    @Json(name = "AmbientCareReceiverId")
    var ambientCareReceiverId: Int = 0

    @Json(name = "AmbientCareReceiverPermissions")
    var ambientCareReceiverPermissions: AmbientCareReceiverPermissions = AmbientCareReceiverPermissions()
}

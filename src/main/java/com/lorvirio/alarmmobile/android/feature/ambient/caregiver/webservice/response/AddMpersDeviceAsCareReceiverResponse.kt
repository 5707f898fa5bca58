/*
 * Decodes the server's reply to adding a device as care receiver, adding the new receiver's id to
 * BaseResponse's fields.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddMpersDeviceAsCareReceiverResponse : BaseResponse() {

    @Json(name = "careReceiverId")
    var careReceiverId: Int = -1
}

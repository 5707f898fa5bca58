package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

/**
 * [BaseResponse] for the delete ambient care receiver profile picture API.
 */
@JsonClass(generateAdapter = true)
class DeleteAmbientCareReceiverProfilePictureResponse : BaseResponse()

/*
 * Response with no fields of its own; Moshi maps only the inherited base fields.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoveAmbientCareReceiverResponse : BaseResponse()

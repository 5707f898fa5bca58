/*
 * Reply to a nickname update that carries only fields inherited from BaseResponse, with Moshi
 * adapter generation requested.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateAmbientCareReceiverNicknameResponse : BaseResponse()

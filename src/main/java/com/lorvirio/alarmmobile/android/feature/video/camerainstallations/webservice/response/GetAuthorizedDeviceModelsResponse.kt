/*
 * Carries the device model list found under the "Models" JSON key, along with the common response
 * fields inherited from BaseResponse, for Moshi to parse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAuthorizedDeviceModelsResponse(
    @Json(name = "Models")
    val deviceModelList: List<DeviceModel>
) : BaseResponse()

/*
 * Response body for the noise sensor list: the NoiseSensorsList JSON array maps to noiseMonitors,
 * which is empty when the key is absent, alongside the fields of BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetNoiseSensorsListResponse(@Json(name = "NoiseSensorsList") val noiseMonitors: List<NoiseSensorItem> = emptyList()) : BaseResponse()

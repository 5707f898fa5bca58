/*
 * A response type with no fields of its own, so all of its JSON maps onto BaseResponse properties.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetIQRouterWifiDeviceProfileEnabledStateResponse: BaseResponse()

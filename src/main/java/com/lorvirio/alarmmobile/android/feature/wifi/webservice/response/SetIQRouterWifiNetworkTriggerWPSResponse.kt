/*
 * A response to a WPS trigger that adds nothing to BaseResponse, and JsonClass has Moshi use its
 * dedicated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetIQRouterWifiNetworkTriggerWPSResponse: BaseResponse()

/*
 * Holds the websocket auth token and its version from the JSON keys AuthToken and
 * AuthTokenVersion. Both default to null, and the other status fields are inherited from
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.websocket.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetWebsocketAuthTokenResponse(
        @Json(name = "AuthToken")
        val authToken: String? = null,
        @Json(name = "AuthTokenVersion")
        val authTokenVersion: String? = null) : BaseResponse()

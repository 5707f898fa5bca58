/*
 * Holds the stream endpoint part of the reply as seven strings. Each is mapped from its JSON key
 * by @Json and defaults to empty text when the key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OespStreamEndpoint {
    @Json(name = "VpnEndpoint")
    var vpnEndpoint: String = ""

    @Json(name = "DirectEndpoint")
    var directEndpoint: String = ""

    @Json(name = "Channel")
    var channel: String = ""

    @Json(name = "StreamName")
    var streamName: String = ""

    @Json(name = "ProxyTokenKey")
    var proxyTokenKey: String = ""

    @Json(name = "ProxyTokenValue")
    var proxyTokenValue: String = ""

    @Json(name = "ProxyTokenExpirationTimeUtc")
    var proxyTokenExpirationTimeUtc: String = ""
}

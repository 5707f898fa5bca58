/*
 * Wraps the server's reply for an OpenEye stream and turns it into playback settings. The required
 * OespStreamEndpoint carries the endpoints, channel, stream name and proxy token.
 * shouldRefreshProxyToken and getTokenDurationSeconds both parse proxyTokenExpirationTimeUtc with
 * BaseStringUtils.parseGmtXmlDate and compare it with the current UTC time. Each call reads the
 * clock afresh, so the results change as time passes.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.webservice.response

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
class GetOpenEyeStreamPropertiesResponse(
    @Json(name = "OespStreamEndpoint")
    val oespStreamEndpoint: OespStreamEndpoint
) : BaseResponse() {
    /**
     * Returns true once the current time has passed the point five minutes before expiry. For
     * example, a token that expires in four minutes has a refresh point one minute in the past, so
     * this returns true; one that expires in six minutes returns false.
     */
    fun shouldRefreshProxyToken(): Boolean {
        val tokenExpirationDate = BaseStringUtils.parseGmtXmlDate(oespStreamEndpoint.proxyTokenExpirationTimeUtc)
        // Refresh five minutes before the proxy token expires
        val refreshBuffer = BaseDateUtils.addDate(tokenExpirationDate, Calendar.MINUTE, -5)
        return refreshBuffer.before(BaseDateUtils.getCurrentTimeUtc())
    }

    /**
     * The identifier is blank and timestamp is the build time. The token lifetime comes
     * through streamDurationSeconds, and the proxy token key and value form the single proxyToken
     * entry.
     */
    fun toOpenEyeStreamProperties(camera: CameraListItem): OpenEyeStreamProperties {
        // The VPN endpoint is always the one chosen to use here. The direct endpoint is passed
        // alongside it together with camera.directConnectionMayWork, and each endpoint takes its
        // buffer length from the matching camera field.
        return OpenEyeStreamProperties(
            streamIdentifier = Identifier<Any>("", ""),
            vpnOrDirectEndpointToUse = EndPointUrl(
                StreamEndpointEnum.VPN,
                oespStreamEndpoint.vpnEndpoint,
                camera.bufferForMobileRtspVpnStreamingInMs
            ),
            directEndpoint = EndPointUrl(
                StreamEndpointEnum.DIRECT,
                oespStreamEndpoint.directEndpoint,
                camera.bufferForMobileRtspDirectStreamingInMs
            ),
            channel = oespStreamEndpoint.channel,
            speed = 1,
            streamDurationSeconds = getTokenDurationSeconds(),
            timestamp = Date(),
            streamName = oespStreamEndpoint.streamName,
            proxyToken = hashMapOf(Pair(oespStreamEndpoint.proxyTokenKey, oespStreamEndpoint.proxyTokenValue)),
            directConnectionMayWork = camera.directConnectionMayWork,
            vpnForcedDelay = 3000,
            shouldPlayLive = true
        )
    }

    /**
     * Counts whole seconds from now until expiry, truncated by integer division, so 90,500 ms left
     * gives 90. An expiry that has already passed gives a negative value.
     */
    private fun getTokenDurationSeconds(): Long {
        val tokenExpirationDate = BaseStringUtils.parseGmtXmlDate(oespStreamEndpoint.proxyTokenExpirationTimeUtc)
        val currentTimeUtcDate = BaseDateUtils.getCurrentTimeUtc()
        return (tokenExpirationDate.time - currentTimeUtcDate.time) / 1000
    }

    companion object
}

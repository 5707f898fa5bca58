/*
 * Declares how a StreamSource is built for four kinds of stream: plain, VPN, Skybell and SIP. Each
 * one is built from a Context and its own properties type.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context
import com.lorvirio.alarmmobile.android.videostreamer.SipStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

interface StreamSourceFactory {
    fun createStream(parentActivity: Context, streamProperties: StreamProperties): StreamSource

    fun createVpnStream(parentActivity: Context, streamProperties: StreamProperties): StreamSource

    /**
     * Unlike createStream and createVpnStream, this takes the SRTP-specific properties type rather
     * than the general StreamProperties.
     */
    fun createSkybellStream(
        parentActivity: Context,
        skybellVideoLiveStreamProperties: SrtpStreamProperties
    ): StreamSource

    /**
     * Takes SipStreamProperties and not the general StreamProperties.
     */
    fun createSipStream(
        parentActivity: Context,
        sipStreamProperties: SipStreamProperties
    ): StreamSource
}

/*
 * Describes one OpenEye video stream: the endpoint to connect to, a separate direct endpoint,
 * channel, speed, duration, start time, stream name, proxy token and whether to play live.
 * toVideoStreamerStream passes these, with the URL of endPointToUse, to
 * VideoStreamerStream.createOpenEyeStream. createDirectEndpoint and createVPNEndpoint let a caller
 * switch between the VPN-or-direct endpoint and the direct one.
 */
package com.lorvirio.alarmmobile.android.videostreamer.openeye

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStreamDelegate

import java.util.Date
import java.util.HashMap

data class OpenEyeStreamProperties(
        private val streamIdentifier: Identifier<*>?,
        private val vpnOrDirectEndpointToUse: EndPointUrl,
        private val directEndpoint: EndPointUrl,
        val channel: String,
        val speed: Long,
        val streamDurationSeconds: Long,
        val timestamp: Date,
        val streamName: String,
        val proxyToken: HashMap<String, String>,
        private val directConnectionMayWork: Boolean,
        private val vpnForcedDelay: Int,
        private val shouldPlayLive: Boolean) : StreamProperties {

    override fun getIdentifier(): Identifier<*>? {
        return streamIdentifier;
    }

    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream {
        return VideoStreamerStream.createOpenEyeStream(this.endPointToUse().url, this.channel, this.speed, this.streamDurationSeconds, this.timestamp, this.streamName, this.proxyToken, delegate, this.shouldPlayLive)
    }

    override fun endPointToUse(): EndPointUrl {
        return vpnOrDirectEndpointToUse
    }

    /**
     * Copies every field but puts directEndpoint in the vpnOrDirectEndpointToUse slot, so the
     * copy's endPointToUse and toVideoStreamerStream target the direct URL; calling it again on
     * the copy gives the same endpoint.
     */
    override fun createDirectEndpoint(): StreamProperties? {
        return OpenEyeStreamProperties(
                this.streamIdentifier,
                this.directEndpoint,
                directEndpoint,
                channel,
                speed,
                streamDurationSeconds,
                timestamp,
                streamName,
                proxyToken,
                directConnectionMayWork,
                vpnForcedDelay,
                shouldPlayLive);
    }

    override fun canDirectConnectionWork(): Boolean {
        return directConnectionMayWork;
    }

    override fun getVPNForcedDelay(): Int {
        return vpnForcedDelay;
    }

    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return true;
    }

    /**
     * Returns this same object, not a copy, so it keeps whatever endpoint it was built with; on a
     * copy from createDirectEndpoint, that is still the direct one.
     */
    override fun createVPNEndpoint() : StreamProperties? {
        return this;
    }

    override fun supportsDownstreamAudio(): Boolean {
        return true;
    }

    override fun supportsFullDuplex(): Boolean {
        return true;
    }

    override fun supportsUpstreamAudio(): Boolean {
        return true;
    }
}

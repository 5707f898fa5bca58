/*
 * Turns stream lifecycle callbacks into analytics events through track, which tags each event with
 * its endpoint type. Stop and end events are sent only for the active stream. The two forced-delay
 * callbacks do nothing here and are filled in by ForcedDelayStreamAnalyticsLogger. Load time is
 * measured between logStartPlaybackLoad and logEndPlaybackLoad with a single stored start time.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Reports how live streams connect (direct or through the VPN) and how long they take to show
 * video.
 */
open class StreamAnalyticsLogger : StreamAnalyticsListener {
    /**
     * Start time of the pending load; 0 means none is pending, which logEndPlaybackLoad checks.
     */
    private var playbackLoadStartMs = 0L

    protected fun track(action: String, streamEndpoint: StreamEndpointEnum?, extra: Map<String, String> = emptyMap()) {
        // Copies extra, so adding StreamType never changes the caller's map; a StreamType key in
        // extra is overwritten.
        val properties = HashMap<String, String>(extra)
        // A null endpoint is reported with NONE's text.
        properties["StreamType"] = streamEndpoint?.str ?: StreamEndpointEnum.NONE.str
        ADCAnalyticsUtilsActions.feature(FEATURE, LOCATION, action, properties)
    }

    override fun onDirectStreamFailed(streamIdentifier: Identifier<*>?) {
        BaseLogger.d("Direct stream failed: $streamIdentifier")
        track("Direct_Stream_Failed", StreamEndpointEnum.DIRECT)
    }

    override fun onStreamSwitchToDirectSucceeded(previousStreamEndpoint: StreamEndpointEnum?, streamIdentifier: Identifier<*>?) {
        track("Switch_To_Direct_Succeeded", previousStreamEndpoint)
    }

    override fun onVpnForcedDelaySingleStreamSucceeded(previousStreamEndpoint: StreamEndpointEnum?, streamIdentifier: Identifier<*>?) {
    }

    override fun onVpnForcedDelaySingleStreamFailed(previousStreamEndpoint: StreamEndpointEnum?, streamIdentifier: Identifier<*>?) {
    }

    override fun onStreamStart(streamIdentifier: Identifier<*>?, streamEndpoint: StreamEndpointEnum?) {
        track("Stream_Start", streamEndpoint)
    }

    override fun onStreamResume(streamIdentifier: Identifier<*>?, streamEndpoint: StreamEndpointEnum?) {
        track("Stream_Resume", streamEndpoint)
    }

    override fun onStreamPause(streamIdentifier: Identifier<*>?, streamEndpoint: StreamEndpointEnum?) {
        track("Stream_Pause", streamEndpoint)
    }

    override fun onStreamStop(streamIdentifier: Identifier<*>?, isActiveStream: Boolean, streamEndpoint: StreamEndpointEnum?) {
        // Only the active stream is counted; other streams stop without an event, and end events
        // below follow the same rule.
        if (isActiveStream) {
            track("Stream_Stop", streamEndpoint)
        }
    }

    override fun onStreamEnd(streamIdentifier: Identifier<*>?, isActiveStream: Boolean, streamEndpoint: StreamEndpointEnum?) {
        if (isActiveStream) {
            track("Stream_End", streamEndpoint)
        }
    }

    override fun logStartPlaybackLoad(streamIdentifier: Identifier<*>?, streamEndpoint: StreamEndpointEnum?) {
        playbackLoadStartMs = System.currentTimeMillis()
    }

    override fun logEndPlaybackLoad(streamIdentifier: Identifier<*>?, isStreamingVideo: Boolean, streamEndpoint: StreamEndpointEnum?) {
        // An end with no matching start, or a second end after one was already logged, is dropped.
        if (playbackLoadStartMs == 0L) {
            return
        }
        val loadMs = System.currentTimeMillis() - playbackLoadStartMs
        // Reset so the next end needs a new start. E.g. a start at 10000 ms and an end at 10750 ms
        // send LoadTimeMs "750".
        playbackLoadStartMs = 0L
        track("Playback_Load", streamEndpoint, mapOf("LoadTimeMs" to loadMs.toString(), "IsStreaming" to isStreamingVideo.toString()))
    }

    companion object {
        private const val FEATURE = "Video"
        private const val LOCATION = "Live_Stream"
    }
}

/*
 * StreamAnalyticsListener whose callbacks all have empty bodies, so direct-stream failures,
 * endpoint switches, stream lifecycle events and playback-load timings reported to it are dropped
 * without side effects.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Analytics listener that does nothing for calls.
 *
 */

public class DummyStreamAnalyticsListener implements StreamAnalyticsListener {

    /**
     * Failure and switch callbacks receive the previous endpoint and the stream Identifier but
     * ignore both.
     */
    @Override
    public void onDirectStreamFailed(Identifier streamIdentifier) {

    }

    @Override
    public void onStreamSwitchToDirectSucceeded(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier) {

    }

    @Override
    public void onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier) {

    }

    @Override
    public void onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier) {

    }

    /**
     * Lifecycle callbacks from start through end are ignored, including the isActiveStream flag
     * passed on stop and end.
     */
    @Override
    public void onStreamStart(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint) {

    }

    @Override
    public void onStreamResume(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint) {

    }

    @Override
    public void onStreamPause(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint) {

    }

    @Override
    public void onStreamStop(Identifier streamIdentifier, boolean isActiveStream, StreamEndpointEnum streamEndpoint) {

    }

    @Override
    public void onStreamEnd(Identifier streamIdentifier, boolean isActiveStream, StreamEndpointEnum streamEndpoint) {

    }

    /**
     * The playback-load pair, start and end with isStreamingVideo, likewise records nothing.
     */
    @Override
    public void logStartPlaybackLoad(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint) {

    }

    @Override
    public void logEndPlaybackLoad(Identifier streamIdentifier, boolean isStreamingVideo, StreamEndpointEnum streamEndpoint) {

    }
}

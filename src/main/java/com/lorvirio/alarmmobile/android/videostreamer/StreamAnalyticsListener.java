/*
 * Callback interface through which a stream reports analytics events. It covers the stream's
 * lifecycle (start, resume, pause, stop and end, each with the endpoint in use), direct stream
 * failure, and switches to direct or forced-delay single streams. It also reports the start and
 * end of playback loading. The switch callbacks carry the endpoint used before, so the change from
 * one endpoint to another can be logged.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Receives the stream events that are logged for analytics.
 */
public interface StreamAnalyticsListener {

    void onDirectStreamFailed(Identifier streamIdentifier);

    void onStreamSwitchToDirectSucceeded(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier);

    void onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier);

    void onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum previousStreamEndpoint, Identifier streamIdentifier);

    void onStreamStart(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint);

    void onStreamResume(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint);

    void onStreamPause(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint);

    void onStreamStop(Identifier streamIdentifier, boolean isActiveStream, StreamEndpointEnum streamEndpoint);

    void onStreamEnd(Identifier streamIdentifier, boolean isActiveStream, StreamEndpointEnum streamEndpoint);

    void logStartPlaybackLoad(Identifier streamIdentifier, StreamEndpointEnum streamEndpoint);

    void logEndPlaybackLoad(Identifier streamIdentifier, boolean isStreamingVideo, StreamEndpointEnum streamEndpoint);
}

/*
 * Describes how a stream connects: it derives VPN and direct variants, names the endpoint to use,
 * and reports the forced VPN delay and the audio capabilities.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public interface StreamProperties {
    StreamProperties createDirectEndpoint();

    StreamProperties createVPNEndpoint();

    EndPointUrl endPointToUse();

    Identifier getIdentifier();

    int getVPNForcedDelay();

    boolean canDirectConnectionWork();

    boolean supportsFullDuplex();

    boolean supportsDownstreamAudio();

    boolean supportsUpstreamAudio();

    boolean isDownstreamAudioMutedOnStart();

    VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate);
}

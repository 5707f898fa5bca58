package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * RTSP stream, it currently stores all the parameters (possibly adjusted if it goes through the VPN or we do a direct connection)
 * and tells if a direct connection may work instead of going through the VPN.
 */
public class RtspStreamProperties implements StreamProperties{

    /**
     * Correspond to the stream identifier.
     */
    public final Identifier streamIdentifier;

    /**
     * Flag if this stream support downstream (that is we are able to mute and unmute audio)
     */
    public final boolean supportsDownstreamAudio;

    /**
     * Flag if this stream support upstream (that is we are able to send audio through this stream to the camera)
     */
    public final boolean supportsUpstreamAudio;

    /**
     *Flag if this stream support full duplex (that is true, we are in a 2-way audio communication).
     */
    public final boolean supportsFullDuplex;

    /**
     * Volume to use when sending audio.
     */
    public final float upstreamAudioVolume;

    /**
     * The username to use for RTSP Authentication
     */
    public final String login;

    /**
     * The password to use for RTSP Authentication
     */
    public final String password;

    /**
     * The RTSP url to use to do a direct connection.
     */
    public final EndPointUrl directRtspEndpoint;

    /**
     * If at the start of the stream we should mute the incoming audio (downstream audio).
     */
    public final boolean isDownstreamAudioMutedOnStart;

    /**
     * The rtsp url to use to go through vpn
     */
    private final EndPointUrl rtspEndpointToUse;

    /**
     * The value returned by canDirectConnectionWork.
     */
    private final boolean directConnectionMayWork;

    /**
     * The delay in milliseconds returned by getVPNForcedDelay.
     */
    private final int vpnForcedDelayMs;

    /**
     * Passed on to the created RTSP stream.
     */
    public final boolean isContinuousCloud;

    /**
     * Video stream through the VPN endpoint, with an optional direct endpoint. Both audio
     * directions are off, the volume is 0, login and password are empty, and continuous cloud and
     * full duplex are off.
     */
    public RtspStreamProperties(EndPointUrl vpnRtspEndpoint, EndPointUrl directRtspEndpoint,
                                boolean directConnectionMayWork, int vpnForcedDelayMs,
                                Identifier streamIdentifier, boolean isDownstreamAudioMutedOnStart) {
        this(false, false, 0, "", "", vpnRtspEndpoint, isDownstreamAudioMutedOnStart,
             directRtspEndpoint, directConnectionMayWork, vpnForcedDelayMs, streamIdentifier, false, false);
    }

    /**
     * Continuous-cloud stream with only the VPN endpoint. There is no direct endpoint, direct
     * connection is reported as not working, the VPN forced delay is -1, and audio is off and not
     * muted on start.
     */
    public RtspStreamProperties(EndPointUrl vpnRtspEndpoint, Identifier streamIdentifier) {
        this(false, false, 0, "", "", vpnRtspEndpoint, false, null, false, -1, streamIdentifier, true, false);
    }

    /**
     * Upstream audio is always off with this constructor, and the volume is stored as given. There
     * is no direct endpoint, direct connection is off and the VPN forced delay is -1.
     */
    public RtspStreamProperties(boolean supportsDownstreamAudio, float upstreamAudioVolume,
                                EndPointUrl vpnRtspEndpoint, Identifier streamIdentifier, boolean isDownstreamAudioMutedOnStart) {
        this(supportsDownstreamAudio, false, upstreamAudioVolume, "", "",
             vpnRtspEndpoint, isDownstreamAudioMutedOnStart, null, false, -1, streamIdentifier, false, false);
    }

    /**
     * With this constructor, downstream audio is always muted on start.
     */
    public RtspStreamProperties(boolean supportsDownstreamAudio, boolean supportsUpstreamAudio, float upstreamAudioVolume,
                                String login, String password, EndPointUrl vpnRtspEndpoint, EndPointUrl directRtspEndpoint,
                                boolean directConnectionMayWork, int vpnForcedDelayMs,
                                Identifier streamIdentifier) {
        this(supportsDownstreamAudio, supportsUpstreamAudio, upstreamAudioVolume, login, password,
             vpnRtspEndpoint, true, directRtspEndpoint, directConnectionMayWork, vpnForcedDelayMs,
             streamIdentifier, false, false);
    }

    /**
     * All other constructors end here. Values are stored as given, with no null or range checks.
     * The first endpoint becomes the one returned by endPointToUse.
     */
    public RtspStreamProperties(boolean supportsDownstreamAudio, boolean supportsUpstreamAudio, float upstreamAudioVolume,
                                String login, String password, EndPointUrl vpnRtspEndpoint, boolean isDownstreamAudioMutedOnStart,
                                EndPointUrl directRtspEndpoint, boolean directConnectionMayWork, int vpnForcedDelayMs,
                                Identifier streamIdentifier, boolean isContinuousCloud, boolean supportsFullDuplex) {

        this.streamIdentifier = streamIdentifier;
        this.supportsDownstreamAudio = supportsDownstreamAudio;
        this.supportsUpstreamAudio = supportsUpstreamAudio;
        this.upstreamAudioVolume = upstreamAudioVolume;
        this.login = login;
        this.password = password;
        this.rtspEndpointToUse = vpnRtspEndpoint;
        this.isDownstreamAudioMutedOnStart = isDownstreamAudioMutedOnStart;
        this.directRtspEndpoint = directRtspEndpoint;
        this.directConnectionMayWork = directConnectionMayWork;
        this.vpnForcedDelayMs = vpnForcedDelayMs;
        this.isContinuousCloud = isContinuousCloud;
        this.supportsFullDuplex = supportsFullDuplex;
    }

    @Override
    public Identifier getIdentifier() {
        return streamIdentifier;
    }

    @Override
    public boolean supportsDownstreamAudio() {
        return supportsDownstreamAudio;
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return supportsUpstreamAudio;
    }

    @Override
    public boolean supportsFullDuplex() {
        return supportsFullDuplex;
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return isDownstreamAudioMutedOnStart;
    }

    @Override
    public boolean canDirectConnectionWork() {
        return directConnectionMayWork;
    }

    @Override
    public int getVPNForcedDelay() {
        return vpnForcedDelayMs;
    }

    @Override
    public EndPointUrl endPointToUse() {
        return rtspEndpointToUse;
    }

    @Override
    public StreamProperties createDirectEndpoint() {
        // The direct endpoint becomes the endpoint to use, and the copy keeps no direct endpoint.
        // Calling createDirectEndpoint again on the copy therefore gives a null endpoint to use.
        // The direct-connection flag and the VPN delay are still copied.
        return new RtspStreamProperties(supportsDownstreamAudio, supportsUpstreamAudio,
                                        upstreamAudioVolume, login, password,
                                        directRtspEndpoint, isDownstreamAudioMutedOnStart, null, directConnectionMayWork, vpnForcedDelayMs,
                                        streamIdentifier, isContinuousCloud, supportsFullDuplex);
    }

    @Override
    public StreamProperties createVPNEndpoint() {
        // The copy keeps the same endpoint to use and drops the direct endpoint.
        return new RtspStreamProperties(supportsDownstreamAudio, supportsUpstreamAudio,
                                        upstreamAudioVolume, login, password,
                                        rtspEndpointToUse, isDownstreamAudioMutedOnStart, null, directConnectionMayWork, vpnForcedDelayMs,
                                        streamIdentifier, isContinuousCloud, supportsFullDuplex);
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate delegate) {
        // endPointToUse must be non-null here, or reading its url, upstream audio url and buffer
        // fields throws a NullPointerException.
        return VideoStreamerStream.createRtspStream(endPointToUse().url, supportsDownstreamAudio,
                                                    supportsUpstreamAudio, upstreamAudioVolume, endPointToUse().upstreamAudioUrl, login, password,
                                                    delegate, false, isDownstreamAudioMutedOnStart,
                                                    endPointToUse().bufferForMobileRtspStreamingInMs, isContinuousCloud, supportsFullDuplex);
    }
}

/*
 * Holds the fixed parameters of an SRTP stream: audio and video destination hosts and ports,
 * outgoing and incoming SSRCs, a cipher, auth type and key for each medium, send volume,
 * start-muted flag, audio channel count and the address to bind. All fields are final and set once
 * by the single constructor. Audio capability queries answer with constants rather than stored
 * flags. The endpoint, VPN-delay and stream-creation operations of StreamProperties only log an
 * error naming the class and identifier, then return false, 0 or null, so those calls give no
 * usable endpoint, delay or stream.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public class SrtpStreamProperties implements StreamProperties {

    /**
     * Correspond to the stream identifier.
     */
    public final Identifier streamIdentifier;
    /**
     * Destination address for audio data.
     */
    public final String destinationAudioHost;

    /**
     * Destination address for video data.
     */
    public final String destinationVideoHost;

    /**
     * Destination port for audio data.
     */
    public final int destinationAudioPort;

    /**
     * Destination port for video data.
     */
    public final int destinationVideoPort;

    /**
     * SSRC of outgoing audio data.
     */
    public final long destinationAudioSSRC;

    /**
     * SSRC of incoming audio data.
     */
    public final long incomingAudioSSRC;

    /**
     * SSRC of incoming video data.
     */
    public final long incomingVideoSSRC;

    /**
     * Encryption parameters for video.
     */
    public final EncryptionCipherType videoEncryptionCipher;
    /**
     * Authentication type and key paired with videoEncryptionCipher above; the key is held as a
     * String exactly as passed in.
     */
    public final EncryptionAuthType videoEncryptionAuth;
    public final String videoEncryptionKey;

    /**
     * Encryption parameters for audio.
     */
    public final EncryptionCipherType audioEncryptionCipher;
    /**
     * Audio counterparts of the video auth type and key, kept separate so each medium carries its
     * own parameters.
     */
    public final EncryptionAuthType audioEncryptionAuth;
    public final String audioEncryptionKey;

    /**
     * If at the start of the stream we should mute the incoming audio (downstream audio).
     */
    public final boolean isDownstreamAudioMutedOnStart;

    /**
     * Volume to use when sending audio.
     */
    public final float upstreamAudioVolume;

    /**
     * Number of audio channels.
     */
    public final int audioChannels;

    /**
     * Name of bound IP-address the stream instance expects to use.
     */
    public final String bindAddress;

    /**
     * Copies every argument into its field without validation, so null hosts, keys or types and
     * out-of-range ports or channel counts are accepted as given.
     */
    public SrtpStreamProperties(String destinationAudioHost, String destinationVideoHost, int destinationAudioPort, int destinationVideoPort,
                                long destinationAudioSSRC, long incomingAudioSSRC, long incomingVideoSSRC,
                                EncryptionCipherType videoEncryptionCipher, EncryptionAuthType videoEncryptionAuth, String videoEncryptionKey,
                                EncryptionCipherType audioEncryptionCipher, EncryptionAuthType audioEncryptionAuth, String audioEncryptionKey,
                                float upstreamAudioVolume, boolean isDownstreamAudioMutedOnStart, int audioChannels, Identifier streamIdentifier, String bindAddress) {
        this.streamIdentifier = streamIdentifier;

        this.destinationAudioHost = destinationAudioHost;
        this.destinationVideoHost = destinationVideoHost;
        this.destinationAudioPort = destinationAudioPort;
        this.destinationVideoPort = destinationVideoPort;

        this.destinationAudioSSRC = destinationAudioSSRC;
        this.incomingAudioSSRC = incomingAudioSSRC;
        this.incomingVideoSSRC = incomingVideoSSRC;

        this.videoEncryptionCipher = videoEncryptionCipher;
        this.videoEncryptionAuth = videoEncryptionAuth;
        this.videoEncryptionKey = videoEncryptionKey;

        this.audioEncryptionCipher = audioEncryptionCipher;
        this.audioEncryptionAuth = audioEncryptionAuth;
        this.audioEncryptionKey = audioEncryptionKey;

        this.upstreamAudioVolume = upstreamAudioVolume;
        this.isDownstreamAudioMutedOnStart = isDownstreamAudioMutedOnStart;
        this.audioChannels = audioChannels;
        this.bindAddress = bindAddress;
    }

    @Override
    public Identifier getIdentifier() {
        return streamIdentifier;
    }

    @Override
    public boolean supportsDownstreamAudio() {
        // Constant true whatever was passed to the constructor, so downstream audio, like upstream
        // audio below, is always reported as available.
        return true;
    }

    @Override
    public boolean supportsFullDuplex() {
        // Constant false: two-way simultaneous audio is never reported for this stream type.
        return false;
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return true;
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return isDownstreamAudioMutedOnStart;
    }

    @Override
    public boolean canDirectConnectionWork() {
        // Logs an error and answers false, so a caller relying on this result stays off the
        // direct-connection path.
        AlarmVideoLogger.e(String.format("Invalid use of canDirectConnectionWork in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return false;
    }

    @Override
    public int getVPNForcedDelay() {
        AlarmVideoLogger.e(String.format("Invalid use of getVPNForcedDelay in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return 0;
    }

    @Override
    public EndPointUrl endPointToUse() {
        AlarmVideoLogger.e(String.format("Invalid use of endPointToUse in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        // Returns null after logging; a caller must check for null before reading url or other
        // endpoint fields.
        return null;
    }

    @Override
    public StreamProperties createDirectEndpoint() {
        AlarmVideoLogger.e(String.format("Invalid use of createDirectEndpoint in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        // No copy is built for direct routing; createVPNEndpoint below behaves the same way,
        // logging and returning null.
        return null;
    }

    @Override
    public StreamProperties createVPNEndpoint() {
        AlarmVideoLogger.e(String.format("Invalid use of createVPNEndpoint in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return null;
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate delegate) {
        // Returns null after logging, so no VideoStreamerStream is created from these properties
        // through this method.
        AlarmVideoLogger.e(String.format("Invalid use of toVideoStreamerStream in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return null;
    }
}

/*
 * Holds an SRTP endpoint reply and turns it into SrtpStreamProperties. The reply has separate
 * address, port and key fields for video and for audio, plus an audio channel count and three SSRC
 * values. Keys are stored as received and converted from base64 to hex text each time a key getter
 * runs, so toStreamProperties always passes hex keys on. The cipher and authentication types sent
 * onward are fixed constants, the same for audio and video.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.videostreamer.EncryptionAuthType;
import com.lorvirio.alarmmobile.android.videostreamer.EncryptionCipherType;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class SrtpStreamEndpoint {

    private String mSdp;
    private String mVideoIP;
    private int mVideoPort;
    private String mVideoCryptoKey;
    private String mVideoCryptoCipher;
    private String mVideoCryptoAuthentication;

    /**
     * The audio group mirrors the video group field for field, and adds a channel count.
     */
    private String mAudioIP;
    private int mAudioPort;
    private String mAudioCryptoKey;
    private String mAudioCryptoCipher;
    private String mAudioCryptoAuthentication;
    private int mAudioChannels;

    /**
     * SSRCs are held as long because an RTP SSRC is an unsigned 32-bit value. A value like
     * 4000000000 is above int's positive range but fits in a long.
     */
    private long mOutgoingAudioSSRC;
    private long mIncomingAudioSSRC;
    private long mIncomingVideoSSRC;

    public SrtpStreamEndpoint() {
    }

    public void setSDP(String sdp) {
        this.mSdp = sdp;
    }

    public String getVideoIP() {
        return mVideoIP;
    }

    public void setVideoIP(String videoIP) {
        this.mVideoIP = videoIP;
    }

    public int getVideoPort() {
        return mVideoPort;
    }

    public void setVideoPort(int videoPort) {
        this.mVideoPort = videoPort;
    }

    /**
     * The conversion is redone on every call and nothing is cached, so call it once and keep the
     * result if it is needed repeatedly.
     */
    public String getVideoCryptoKey() {
        return decryptKey(mVideoCryptoKey);
    }

    public void setVideoCryptoKey(String videoCryptoKey) {
        this.mVideoCryptoKey = videoCryptoKey;
    }

    public void setVideoCryptoCipher(String videoCryptoCipher) {
        this.mVideoCryptoCipher = videoCryptoCipher;
    }

    public void setVideoCryptoAuthentication(String videoCryptoAuthentication) {
        this.mVideoCryptoAuthentication = videoCryptoAuthentication;
    }

    public String getAudioIP() {
        return mAudioIP;
    }

    public void setAudioIP(String audioIP) {
        this.mAudioIP = audioIP;
    }

    public int getAudioPort() {
        return mAudioPort;
    }

    public void setAudioPort(int audioPort) {
        this.mAudioPort = audioPort;
    }

    /**
     * Same per-call base64-to-hex conversion as the video key.
     */
    public String getAudioCryptoKey() {
        return decryptKey(mAudioCryptoKey);
    }

    public void setAudioCryptoKey(String audioCryptoKey) {
        this.mAudioCryptoKey = audioCryptoKey;
    }

    public void setAudioCryptoCipher(String audioCryptoCipher) {
        this.mAudioCryptoCipher = audioCryptoCipher;
    }

    public void setAudioCryptoAuthentication(String audioCryptoAuthentication) {
        this.mAudioCryptoAuthentication = audioCryptoAuthentication;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public void setAudioChannels(int audioChannels) {
        this.mAudioChannels = audioChannels;
    }

    public long getOutgoingAudioSSRC() {
        return mOutgoingAudioSSRC;
    }

    public void setOutgoingAudioSSRC(long outgoingAudioSSRC) {
        this.mOutgoingAudioSSRC = outgoingAudioSSRC;
    }

    public long getIncomingAudioSSRC() {
        return mIncomingAudioSSRC;
    }

    public void setIncomingAudioSSRC(long incomingAudioSSRC) {
        this.mIncomingAudioSSRC = incomingAudioSSRC;
    }

    public long getIncomingVideoSSRC() {
        return mIncomingVideoSSRC;
    }

    public void setIncomingVideoSSRC(long incomingVideoSSRC) {
        this.mIncomingVideoSSRC = incomingVideoSSRC;
    }

    /**
     * Converts base64 text to hex text through BaseStringUtils.base64ToHexString; no other step
     * happens here.
     */
    private String decryptKey(String encryptedKey) {
        return BaseStringUtils.base64ToHexString(encryptedKey);
    }

    /**
     * Reads every stored value through the getters, so both keys arrive in hex form. The caller's
     * gain, downstream-audio choice, identifier and endpoint string are placed among the trailing
     * arguments.
     */
    public SrtpStreamProperties toStreamProperties(final float initialGain,
                                                   final Identifier identifier,
                                                   final boolean enableDownstreamAudioOnOpen,
                                                   final String endPoint) {
        String mAudioIP = this.getAudioIP();
        String mVideoIP = this.getVideoIP();
        int mAudioPort = this.getAudioPort();
        int mVideoPort = this.getVideoPort();
        long mOutgoingAudioSSRC = this.getOutgoingAudioSSRC();
        long mIncomingAudioSSRC = this.getIncomingAudioSSRC();
        long mIncomingVideoSSRC = this.getIncomingVideoSSRC();
        // AES_CM_128 with an 80-bit HMAC-SHA1 tag is the default SRTP crypto suite; audio uses the
        // same pair below.
        EncryptionCipherType mVideoEncryptionCipherType = EncryptionCipherType.AES_CM_128;
        EncryptionAuthType mVideoEncryptionAuthType = EncryptionAuthType.HMAC_SHA1_80;
        String mVideoEncryptionKey = this.getVideoCryptoKey();
        EncryptionCipherType mAudioEncryptionCipherType = EncryptionCipherType.AES_CM_128;
        EncryptionAuthType mAudioEncryptionAuthType = EncryptionAuthType.HMAC_SHA1_80;
        String mAudioEncryptionKey = this.getAudioCryptoKey();
        int mAudioChannels = this.getAudioChannels();

        // Argument order matters: addresses and ports go audio first, then video, and the SSRCs go
        // outgoing audio, incoming audio, incoming video. Swapping two values of the same type
        // still compiles but sends media to the wrong address or stream.
        return new SrtpStreamProperties(
                mAudioIP, mVideoIP,
                mAudioPort, mVideoPort,
                mOutgoingAudioSSRC, mIncomingAudioSSRC, mIncomingVideoSSRC,
                mVideoEncryptionCipherType, mVideoEncryptionAuthType, mVideoEncryptionKey,
                mAudioEncryptionCipherType, mAudioEncryptionAuthType, mAudioEncryptionKey,
                initialGain, enableDownstreamAudioOnOpen, mAudioChannels, identifier, endPoint
        );

    }
}

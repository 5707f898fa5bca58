/*
 * Robolectric shadow that replaces the static factory methods of VideoStreamerStream, so each
 * stream kind (SRTP, RTSP, OpenEye and SIP SRTP) is built as a StandInVideoStreamerStream holding
 * only an address and the delegate. A test lists it in its shadows, and VideoStreamerStream's
 * package must be instrumented, as StreamStandInTest's Config does, for the replacement to take
 * effect. All other factory arguments are ignored.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Date;
import java.util.HashMap;

import standin.videostreamer.StandInVideoStreamerStream;

/**
 * The native stream factories return the stand-in stream (stubs/standin/videostreamer), since the
 * native libraries cannot load here.
 */
@Implements(VideoStreamerStream.class)
public class ShadowVideoStreamerStream {

    /**
     * Robolectric calls this in place of the real factory. The parameter list must match the real
     * method exactly, or the method is not substituted. Only the host and the delegate reach the
     * returned stream, so ports, SSRCs, keys and cipher settings have no effect here.
     */
    @Implementation
    protected static VideoStreamerStream createSrtpStream(String host, String authToken, int videoPort, int audioPort,
                                                          long videoSSRC, long audioSSRC, long fileCacheSize,
                                                          EncryptionCipherType videoECT, EncryptionAuthType videoEAT, String videoKey,
                                                          EncryptionCipherType audioECT, EncryptionAuthType audioEAT, String audioKey,
                                                          float rate, int socketsBufferSize, VideoStreamerStreamDelegate delegate,
                                                          boolean enableP2PUpstreamAudio, boolean enableAudioInPushToTalk,
                                                          boolean bufferRtpFileSource, boolean enableUpstreamP2PAudioProxy,
                                                          String cameraName) {
        return new StandInVideoStreamerStream(host, delegate);
    }

    /**
     * The URL takes the place of the host as the stream's address; the credentials, rate and audio
     * flags are dropped.
     */
    @Implementation
    protected static VideoStreamerStream createRtspStream(String url, boolean containsAudio, boolean useLiveDate, float rate,
                                                          String username, String password, String logPrefix,
                                                          VideoStreamerStreamDelegate delegate, boolean isDirect,
                                                          boolean enableP2PAudioIn, int socketsBufferSize,
                                                          boolean enableAudioInPushToTalk, boolean bufferRtpFileSource) {
        return new StandInVideoStreamerStream(url, delegate);
    }

    /**
     * The same holds for an OpenEye stream: the start time, access token and header fields are
     * ignored.
     */
    @Implementation
    protected static VideoStreamerStream createOpenEyeStream(String url, String username, long maxInactiveFrameInterval,
                                                             long fileCacheSize, Date startTime, String accessToken,
                                                             HashMap<String, String> headerFields,
                                                             VideoStreamerStreamDelegate delegate, boolean enableTimeouts) {
        return new StandInVideoStreamerStream(url, delegate);
    }

    /**
     * For SIP the stream URL and the stream delegate are passed on, and the SIP delegate is not
     * kept.
     */
    @Implementation
    protected static VideoStreamerStream createSipSrtpStream(String streamUrl, String localAddress, String username,
                                                             VideoStreamerStreamDelegate delegate, SIPStreamDelegate sipDelegate,
                                                             boolean hasAudioIn, boolean useStreamSyncing, boolean isOpenEye) {
        return new StandInVideoStreamerStream(streamUrl, delegate);
    }
}

/*
 * Plays a live video-and-audio stream. It drives a native GStreamer-based VideoStreamerStream and
 * feeds the H.264 NAL units it delivers into an Android MediaCodec decoder, which renders straight
 * to a Surface taken from the StreamAdapter. A static factory builds each instance: it wires the
 * listeners and adapter, initialises GStreamer, creates the native stream for one transport and
 * then starts the decoder, which needs the adapter already set. The native stream reports back
 * through the delegate callbacks: parameter sets are queued as codec-config buffers, NAL units are
 * decoded once ParameterSets stops searching, and lifecycle events update the shared mIsStreaming
 * flag before going to the StreamListener and the analytics listener. Audio calls pass through to
 * the native stream and mirror the microphone and speaker state into fields and the push-to-talk
 * listener.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.freedesktop.gstreamer.GStreamer;

public class Stream extends VideoStreamerStreamDelegate implements StreamSource {

    /**
     * Supplies the identifier, the audio capabilities and the endpoint data; most capability
     * queries are answered straight from here.
     */
    final StreamProperties mStreamProperties;
    /**
     * Set by one of the create methods; every call into it is guarded by isStreamNotNull, so a
     * missing native stream turns calls into logged no-ops.
     */
    VideoStreamerStream mStream;
    StreamAdapter mStreamAdapter;
    /**
     * Atomic because it is written from native callbacks and from a main-thread Runnable in
     * streamDidEnd, and read through isStreaming.
     */
    private final AtomicBoolean mIsStreaming;
    /**
     * Last position sent via onStreamProgress; it starts at 0, so a first timestamp of 0 produces
     * no progress call.
     */
    private long mPreviousTimestamp;
    /**
     * Decides whether incoming NAL units are still held back and turns SPS/PPS bytes into
     * codec-config buffers; the SIP factory passes the passthrough variant instead.
     */
    private final ParameterSets mParameterSets;
    /**
     * Null before initMediaCodec, after a failed setup and after release; every use checks for
     * that.
     */
    private MediaCodec mMediaCodec;
    private boolean mIsMicrophoneEnabled;
    private boolean mIsSpeakerEnabled;
    /**
     * Latches true the first time the microphone is enabled on a full-duplex stream; nothing in
     * this class clears it afterwards.
     */
    private boolean mHasFullDuplexStarted;
    private boolean mIsBeingHandedOff;
    /**
     * setPushToTalkListener swaps null for a dummy, so once it has been called this is never null
     * and the registration checks pass.
     */
    PushToTalkListener mPttListener;
    /**
     * Volatile because native callbacks read it while unbindListeners may swap it; most callbacks
     * use it without a null check, so a listener must be set before streaming starts.
     */
    volatile StreamListener mStreamListener;
    private final StreamEndpointEnum mStreamType;
    /**
     * Never null, because the constructor substitutes a dummy when none is given.
     */
    final StreamAnalyticsListener mStreamAnalyticsListener;

    static {
        // Both native libraries load when the class initialises, so they are present before any
        // factory reaches GStreamer or the native stream.
        System.loadLibrary("gstreamer_android");
        System.loadLibrary("video-streamer");
    }

    /**
     * Builds an SRTP stream of the VPN endpoint type with no analytics listener. The adapter is
     * set before initMediaCodec, which asks it for the surface, and GStreamer is initialised
     * before the native stream is created.
     */
    public static Stream createSkybellStream(Context appContext, SrtpStreamProperties streamProperties, StreamListener streamListener, StreamAdapter streamAdapter, PushToTalkListener pushToTalkListener) {
        Stream stream = new Stream(StreamEndpointEnum.VPN, streamProperties, null);
        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setPushToTalkListener(pushToTalkListener);
        stream.initGStreamer(appContext);
        stream.createSkybellStream(streamProperties);
        stream.initMediaCodec();
        return stream;
    }

    /**
     * The endpoint type and the native stream both come from the endpoint that the properties
     * choose; the setup order is the same as in the other factories.
     */
    public static Stream createStream(Context appContext, StreamProperties streamProperties, StreamListener streamListener, StreamAdapter streamAdapter, PushToTalkListener pttListener, StreamAnalyticsListener streamAnalyticsListener) {
        Stream stream = new Stream(streamProperties.endPointToUse().streamType, streamProperties, streamAnalyticsListener);
        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setPushToTalkListener(pttListener);
        stream.initGStreamer(appContext);
        stream.createStream(streamProperties);
        stream.initMediaCodec();
        return stream;
    }

    /**
     * Builds a SIP stream whose SPS/PPS handling and NAL gating are taken over by
     * ParameterSetsPassthrough in place of the default ParameterSets.
     */
    public static Stream createSipStream(Context appContext, SipStreamProperties streamProperties, StreamListener streamListener, StreamAdapter streamAdapter, PushToTalkListener pushToTalkListener) {
        Stream stream = new Stream(StreamEndpointEnum.VPN, streamProperties, new ParameterSetsPassthrough(), null);
        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setPushToTalkListener(pushToTalkListener);
        stream.initGStreamer(appContext);
        stream.createSipStream(streamProperties);
        stream.initMediaCodec();
        return stream;
    }

    Stream(StreamEndpointEnum streamType, StreamProperties streamProperties, StreamAnalyticsListener streamAnalyticsListener) {
        this(streamType, streamProperties, new ParameterSets(), streamAnalyticsListener);
    }

    /**
     * Only records state; the native stream and decoder come afterwards from the factories, so a
     * directly constructed instance has neither until createStream and initMediaCodec run.
     */
    Stream(StreamEndpointEnum streamType, StreamProperties streamProperties, ParameterSets parameterSet, StreamAnalyticsListener streamAnalyticsListener) {
        mStreamType = streamType;
        mStreamProperties = streamProperties;
        mIsStreaming = new AtomicBoolean(false);
        mHasFullDuplexStarted = false;
        mParameterSets = parameterSet;
        mStreamAnalyticsListener = streamAnalyticsListener == null ? new DummyStreamAnalyticsListener() : streamAnalyticsListener;
    }

    @Override
    public void setPushToTalkListener(PushToTalkListener pushToTalkListener) {
        mPttListener = (pushToTalkListener == null) ? new DummyPushToTalkListener() : pushToTalkListener;
    }

    @Override
    public void setIsBeingHandedOff(boolean isBeingHandedOff) {
        mIsBeingHandedOff = isBeingHandedOff;
    }

    @Override
    public boolean isBeingHandedOff() {
        return mIsBeingHandedOff;
    }

    @Override
    public boolean isStreamingDuringHandoff() {
        // True only while a hand-off is flagged and the stream has started and has not since
        // paused, stopped, ended or failed.
        return isBeingHandedOff() && isStreaming();
    }

    @Override
    public void unbindListeners(StreamAdapter dummySurfaceAdapter) {
        unbindListeners(dummySurfaceAdapter, null);
    }

    @Override
    public void unbindListeners(StreamAdapter dummySurfaceAdapter, StreamListener streamListener) {
        // The decoder is moved to the dummy surface, when one is given, before the adapter is
        // dropped; a hand-off or stop passes none and the next screen sets its own surface.
        if (dummySurfaceAdapter != null) {
            setOutputSurface(dummySurfaceAdapter.getSurfaceForVideoStream());
        }
        setStreamListener(streamListener != null ? streamListener : new DummyStreamListener());
        setPushToTalkListener(new DummyPushToTalkListener());
        setStreamAdapter(null);
    }

    @Override
    public void setStreamListener(StreamListener streamListener) {
        mStreamListener = streamListener;
    }

    @Override
    public void setStreamAdapter(StreamAdapter streamAdapter) {
        mStreamAdapter = streamAdapter;
    }

    @Override
    public boolean supportsDownstreamAudio() {
        return mStreamProperties.supportsDownstreamAudio();
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return mStreamProperties.supportsUpstreamAudio();
    }

    @Override
    public boolean supportsFullDuplex() {
        return mStreamProperties.supportsFullDuplex();
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return mStreamProperties.isDownstreamAudioMutedOnStart();
    }

    @Override
    public boolean canDirectConnectionWork() {
        // Each of these StreamProperties passthroughs logs an error naming the method and the
        // identifier, then still returns the answer from the properties.
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "canDirectConnectionWork", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.canDirectConnectionWork();
    }

    @Override
    public int getVPNForcedDelay() {
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "getVPNForcedDelay", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.getVPNForcedDelay();
    }

    @Override
    public EndPointUrl endPointToUse() {
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "endPointToUse", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.endPointToUse();
    }

    @Override
    public StreamProperties createDirectEndpoint() {
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "createDirectEndpoint", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.createDirectEndpoint();
    }

    @Override
    public StreamProperties createVPNEndpoint() {
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "createVPNEndpoint", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.createVPNEndpoint();
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate delegate) {
        AlarmVideoLogger.e(String.format("Invalid use of %s in %s identifier = %s", "toVideoStreamerStream", getClass().getSimpleName(), getIdentifier()));
        return mStreamProperties.toVideoStreamerStream(delegate);
    }

    private void createSkybellStream(SrtpStreamProperties streamProperties) {
        // Copies the host, port, SSRC and SRTP cipher, auth and key fields into the native
        // factory, with this object as the delegate that receives its callbacks.
        mStream = VideoStreamerStream.createSrtpStream(streamProperties.destinationAudioHost, streamProperties.destinationVideoHost, streamProperties.destinationAudioPort, streamProperties.destinationVideoPort, streamProperties.destinationAudioSSRC, streamProperties.incomingAudioSSRC, streamProperties.incomingVideoSSRC, streamProperties.videoEncryptionCipher, streamProperties.videoEncryptionAuth, streamProperties.videoEncryptionKey, streamProperties.audioEncryptionCipher, streamProperties.audioEncryptionAuth, streamProperties.audioEncryptionKey, streamProperties.upstreamAudioVolume, streamProperties.audioChannels, this, false, true, streamProperties.supportsFullDuplex(), streamProperties.isDownstreamAudioMutedOnStart(), streamProperties.bindAddress);
    }

    private void createSipStream(SipStreamProperties streamProperties) {
        mStream = VideoStreamerStream.createSipSrtpStream(streamProperties.getEndpoint(), streamProperties.getLogin(), streamProperties.getPassword(), this, streamProperties.getSipDelegate(), false, streamProperties.isDownstreamAudioMutedOnStart(), true);
    }

    protected void createStream(StreamProperties streamProperties) {
        // The properties choose the native stream for their endpoint and receive this object as
        // its delegate.
        mStream = streamProperties.toVideoStreamerStream(this);
    }

    void initGStreamer(Context context) {
        // Initialize GStreamer; failures are logged
        try {
            // An exception here is not rethrown, so the factory still goes on to create the native
            // stream and the decoder.
            GStreamer.init(context.getApplicationContext());
        } catch (Exception e) {
            AlarmVideoLogger.e(e, "GStreamer.init causes exception");
        }
    }

    /**
     * Checked before each native call, so a stream whose creation failed turns those calls into
     * logged no-ops instead of NullPointerExceptions.
     */
    private boolean isStreamNotNull() {
        if (mStream == null) {
            AlarmVideoLogger.e("mStream is null");
            return false;
        }
        return true;
    }

    @Override
    public void play() {
        if (AlarmVideoLogger.isDebug()) { log("play"); }
        // The push-to-talk listener learns the starting speaker state, the inverse of
        // muted-on-start, before the native stream starts; analytics logs the load start even with
        // no native stream.
        notifyListenerSpeakerEnabled(!mStreamProperties.isDownstreamAudioMutedOnStart());
        if (isStreamNotNull()) {
            mStream.start();
        }
        mStreamAnalyticsListener.logStartPlaybackLoad(getIdentifier(), mStreamType);
    }

    @Override
    public void stop() {
        if (AlarmVideoLogger.isDebug()) { log("stop"); }
        // Native stop errors are swallowed so the decoder is still stopped and released
        // afterwards.
        if (isStreamNotNull()) {
            // mStream.stop() might cause fatal exception
            try {
                mStream.stop();
            } catch (Exception e) {
                if (AlarmVideoLogger.isDebug()) { AlarmVideoLogger.e(e,"mStream.stop causes exception"); }
            }
        }

        stopAndReleaseMediaCodec();
    }

    void stopAndReleaseMediaCodec() {
        if (AlarmVideoLogger.isDebug()) { log("stopAndReleaseMediaCodec"); }

        // Release still runs when stop fails, because stopMediaCodec swallows its own errors; an
        // exception from release goes to the stream listener.
        try {
            stopMediaCodec();
            releaseMediaCodec();
        } catch (Exception e) {
            mStreamListener.onException(this, e);
        }
    }

    void stopMediaCodec() {
        if (mMediaCodec != null) {
            if (AlarmVideoLogger.isDebug()) { log("stopping media codec"); }
            // mMediaCodec.stop() might cause fatal exception
            try {
                mMediaCodec.stop();
            } catch (Exception e) {
                if (AlarmVideoLogger.isDebug()) { AlarmVideoLogger.e(e,"mMediaCodec.stop causes exception"); }
            }
        }
    }

    void releaseMediaCodec() {
        if (mMediaCodec != null) {
            if (AlarmVideoLogger.isDebug()) { log("releasing media codec"); }
            mMediaCodec.release();
            // Nulling the field makes repeat calls no-ops and makes queueBuffer and
            // setOutputSurface skip the decoder.
            mMediaCodec = null;
        }
    }

    @Override
    public void record() {
        if (isStreamNotNull()) {
            // Half-duplex talk mode: the native stream sends audio only, and the listener and
            // fields record microphone on and speaker off. playBack below is the mirror case.
            mStream.setOnlyAudioOut();
        }
        if (isPttListenerRegistered()) {
            mPttListener.onMicrophoneEnabled(true);
            mPttListener.onSpeakerEnabled(false);
            mIsMicrophoneEnabled = true;
            mIsSpeakerEnabled = false;
        }
    }

    @Override
    public void playBack() {
        if (isStreamNotNull()) {
            mStream.setOnlyAudioIn();
        }
        if (isPttListenerRegistered()) {
            mPttListener.onMicrophoneEnabled(false);
            mPttListener.onSpeakerEnabled(true);
            mIsMicrophoneEnabled = false;
            mIsSpeakerEnabled = true;
        }
    }

    @Override
    public void pauseAudioPipelines() {
        if (isStreamNotNull()) {
            mStream.pauseAudioPipelines();
        }
    }

    @Override
    public void resumeAudioPipelines() {
        if (isStreamNotNull()) {
            mStream.resumeAudioPipelines();
        }
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        // Only the first enable on a full-duplex stream sets the latch; disabling afterwards
        // leaves it set.
        if (supportsFullDuplex() && enabled && !mHasFullDuplexStarted) {
            mHasFullDuplexStarted = true;
        }
        if (isStreamNotNull()) {
            mStream.setMicrophoneEnabled(enabled);
        }
        if (isPttListenerRegistered()) {
            mPttListener.onMicrophoneEnabled(enabled);
            mIsMicrophoneEnabled = enabled;
        }
    }

    @Override
    public void setMicrophoneVolume(float volume)   {
        if (isStreamNotNull()) {
            mStream.setMicrophoneVolume(volume);
        }
    }

    @Override
    public void setSpeakerEnabled(boolean enabled)
    {
        if (isStreamNotNull()) {
            mStream.setSpeakerEnabled(enabled);
        }
        // The listener update goes through the helper that play also uses.
        notifyListenerSpeakerEnabled(enabled);
    }

    private void notifyListenerSpeakerEnabled(boolean enabled) {
        if (isPttListenerRegistered()) {
            mPttListener.onSpeakerEnabled(enabled);
            mIsSpeakerEnabled = enabled;
        }
    }

    @Override
    public boolean isMicrophoneEnabled() {
        return mIsMicrophoneEnabled;
    }

    @Override
    public boolean isSpeakerEnabled() {
        return mIsSpeakerEnabled;
    }

    @Override
    public boolean hasFullDuplexStarted() {
        return mHasFullDuplexStarted;
    }

    private boolean isPttListenerRegistered() {
        return mPttListener != null;
    }

    @Override
    public StreamEndpointEnum getStreamType() {
        return mStreamType;
    }

    @Override
    public void pause() {
        // Analytics is told before the flag and the native stream change, and the flag is cleared
        // even when there is no native stream.
        mStreamAnalyticsListener.onStreamPause(getIdentifier(), mStreamType);
        mIsStreaming.set(false);

        if (isStreamNotNull()) {
            mStream.pause();
        }
    }

    @Override
    public void resume() {
        mStreamAnalyticsListener.onStreamResume(getIdentifier(), mStreamType);
        mIsStreaming.set(true);

        if (isStreamNotNull()) {
            mStream.resume();
        }
    }

    @Override
    public void setPlaybackRate(float speed, long adjustedSeekPosition) {
        if (isStreamNotNull()) {
            mStream.setPlaybackRate(speed, adjustedSeekPosition);
        }
    }

    @Override
    public void streamDidStartStreaming(VideoStreamerStream stream) {
        // The flag is set before anyone is notified, so listeners see isStreaming true. Analytics
        // gets the start event and a successful end of the load begun in play.
        mIsStreaming.set(true);
        if (AlarmVideoLogger.isDebug()) { log("streamDidStartStreaming"); }
        mStreamAnalyticsListener.onStreamStart(getIdentifier(), mStreamType);
        mStreamAnalyticsListener.logEndPlaybackLoad(getIdentifier(), true, mStreamType);
        mStreamListener.onStreamStart(this);
    }

    @Override
    public void streamDidFailToConnect(VideoStreamerStream stream) {
        mIsStreaming.set(false);
        if (AlarmVideoLogger.isDebug()) { log("streamDidFailToConnect"); }
        mStreamAnalyticsListener.logEndPlaybackLoad(getIdentifier(), false, mStreamType);
        // The native stream and decoder are torn down before the listener hears of the failure.
        stop();
        mStreamListener.onStreamFailedToConnect(this);
    }

    @Override
    public void didReceiveError(String source, String message, String debug) {
        GStreamerError e = new GStreamerError(source, message, debug);
        mStreamListener.onStreamError(this, e);
    }

    @Override
    public void streamDidEnd(VideoStreamerStream stream) {
        // Analytics reads the flag before it is cleared, recording whether playback had begun. The
        // reset and stop are posted to the main thread, so onStreamEnd below runs first, while
        // isStreaming may still be true.
        mStreamAnalyticsListener.onStreamEnd(getIdentifier(), mIsStreaming.get(), mStreamType);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mIsStreaming.set(false);
                if (AlarmVideoLogger.isDebug()) { log("streamDidEnd, calling stop"); }
                stop();
            }
        });
        mStreamListener.onStreamEnd(this);
    }

    @Override
    public void streamDidStop(VideoStreamerStream stream) {
        // Unlike streamDidEnd, the flag is cleared at once and no teardown is started.
        mStreamAnalyticsListener.onStreamStop(getIdentifier(), mIsStreaming.get(), mStreamType);
        mIsStreaming.set(false);
        if (AlarmVideoLogger.isDebug()) { log("streamDidStop"); }
        mStreamListener.onStreamStop(this);
    }

    protected boolean wasStreamDropped() {
        // Fixed false here; being protected and non-final, it can be overridden by a subclass.
        return false;
    }

    @Override
    public void streamStabilityStateChanged(VideoStreamerStream stream, boolean isStable) {
        mStreamListener.onStreamStabilityChanged(this, isStable);
    }

    @Override
    public void didReceiveParameterSets(byte[] sps, byte[] pps, byte[] spsWithoutStartCodes, byte[] ppsWithoutStartCodes) {
        // Only the start-code forms are used. Each is queued as a codec-config buffer, SPS before
        // PPS, when ParameterSets returns one.
        onSpsObtained(sps);
        onPpsObtained(pps);
    }

    @Override
    public void didReceiveVideoNalu(byte[] nalu, long timeStampInSeconds) {
        // While ParameterSets is still searching for SPS and PPS, NAL units are dropped, so no
        // frame reaches the decoder ahead of its configuration.
        if (searchForSpsAndPps()) {
            return;
        }

        ByteBuffer data = ByteBuffer.wrap(nalu);
        // The array is wrapped, not copied; flag 0 marks an ordinary frame.
        queueBuffer(data, 0, timeStampInSeconds);
    }

    @Override
    public void didReceiveInvalidNalu(int rawNaluType) {
        mStreamListener.onDidReceiveInvalidNalu(rawNaluType);
    }

    private boolean searchForSpsAndPps()    {
        return mParameterSets.searchForSpsAndPps();
    }

    private void onSpsObtained(byte[] sps)   {
        // A null result means nothing from this set goes to the decoder.
        ByteBuffer data = mParameterSets.onSpsObtained(sps);
        if (data != null) {
            queueBuffer(data, MediaCodec.BUFFER_FLAG_CODEC_CONFIG, 0);
        }
    }

    private void onPpsObtained(byte[] pps)   {
        ByteBuffer data = mParameterSets.onPpsObtained(pps);
        if (data != null) {
            queueBuffer(data, MediaCodec.BUFFER_FLAG_CODEC_CONFIG, 0);
        }
    }

    /**
     * Each call feeds at most one input buffer and drains at most one output buffer on the
     * caller's thread, so decoding keeps pace with incoming data.
     */
    private void queueBuffer(ByteBuffer byteBuffer, int bufferFlag, long timestampInSeconds) {
        if (mMediaCodec != null) {
            if (AlarmVideoLogger.enableCodecBuffersLog()) {
                log("queueBuffer");
            }
            // MediaCodec timeouts are in microseconds, so this waits up to 200 ms. If no input
            // buffer frees up in that time the data is dropped, but the output side is still
            // drained.
            int inputIndex = mMediaCodec.dequeueInputBuffer(200000L);
            if (inputIndex >= 0) {
                // fill the codec input buffer with the given data
                ByteBuffer b = mMediaCodec.getInputBuffer(inputIndex);
                b.clear();
                b.put(byteBuffer);

                // The length is the source buffer's capacity, which for a wrapped array is its
                // whole length.
                mMediaCodec.queueInputBuffer(inputIndex, 0, byteBuffer.capacity(), timestampInSeconds, bufferFlag);
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

            // One output poll with the same timeout; negative codes other than a format change
            // fall through both checks.
            int outIndex = mMediaCodec.dequeueOutputBuffer(info, 200000L);

            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newMediaFormat = mMediaCodec.getOutputFormat();
                float aspectRatioChanged = aspectRatioHasChangedHelper(newMediaFormat);
                mStreamListener.onStreamAspectRatioChanged(this, aspectRatioChanged);
            }

            if (outIndex >= 0) {
                mMediaCodec.getOutputBuffer(outIndex);
                // Passing true renders the decoded frame to the configured surface; the buffer
                // contents are never read.
                mMediaCodec.releaseOutputBuffer(outIndex, true);
            }
        }
        // Progress is reported even without a decoder. Negative timestamps clamp to 0 and only
        // changes are sent: timestamps 3, 3, 4 give calls for 3 and 4, and a config buffer's 0
        // after that sends 0.
        long positionInSeconds = timestampInSeconds >= 0 ? timestampInSeconds : 0;
        if(mStreamListener != null && mPreviousTimestamp != positionInSeconds) {
            mPreviousTimestamp = positionInSeconds;
            mStreamListener.onStreamProgress(this, positionInSeconds);
        }
    }

    private float aspectRatioHasChangedHelper(MediaFormat newMediaFormat) {
        if(AlarmVideoLogger.isDebug()) {
            log("Stream has changed. NewFormat = " + newMediaFormat.toString());
        }

        // Height over width of the new output format, e.g. 720 / 1280.0f = 0.5625; the cast keeps
        // the division in floating point.
        return newMediaFormat.getInteger(MediaFormat.KEY_HEIGHT) / (float)newMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setOutputSurface(Surface surface) {
        // Without a decoder a surface swap does nothing, whether before setup or after release.
        if (mMediaCodec == null) {
            return;
        }
        mMediaCodec.setOutputSurface(surface);
    }

    void initMediaCodec() {
        initMediaCodec(null);
    }

    // If newSurface is not passed then the surface from getSurfaceForVideoStream() is used
    void initMediaCodec(Surface newSurface) {
        if(AlarmVideoLogger.isDebug()) { log("initMediaCodec"); }

        final String VIDEO_MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
        // These are format hints rather than the stream's size: 1280 serves as both width and
        // height, and the real dimensions arrive in the output-format change that queueBuffer
        // handles.
        final int VIDEO_HEIGHT = 1280;

        try {
            if(AlarmVideoLogger.isDebug()) { log("startMediaCodec"); }

            mMediaCodec = MediaCodec.createDecoderByType(VIDEO_MIME_TYPE);

            MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, VIDEO_HEIGHT, VIDEO_HEIGHT);
            // Input buffers must hold up to 1280 * 1280 = 1638400 bytes, the largest single buffer
            // that can be queued.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1638400);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 90000);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 256 * 1000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);

            MediaCodecInfo codecInfo = mMediaCodec.getCodecInfo();

            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(VIDEO_MIME_TYPE);

            if(AlarmVideoLogger.isDebug()) { log("codecInfo getName:" + codecInfo.getName()); }

            for (int c = 0; c < capabilities.colorFormats.length; c++)  {
            }

            // Without an explicit surface the adapter's is used; a missing adapter throws here and
            // the catch handles it.
            Surface s = newSurface != null ? newSurface : getSurfaceForVideoStream();
            if(AlarmVideoLogger.isDebug()) { log("surface is valid: " + s.isValid()); }

            mMediaCodec.configure(format, s, null, 0);

            mMediaCodec.start();

            if(AlarmVideoLogger.isDebug()) { log("endMediaCodec"); }

        } catch (Exception e){

            if(AlarmVideoLogger.isDebug()) { log("MediaCodec Exception, " + e); }
            AlarmVideoLogger.e(e, "MediaCodec configure or start causes exception");
            // On any failure the half-built decoder is released and the field nulled, so the
            // stream runs on without video decoding rather than failing.
            releaseMediaCodec();

        }
    }

    private Surface getSurfaceForVideoStream()  {
        // Throws NullPointerException when no adapter is set, as after unbindListeners.
        return mStreamAdapter.getSurfaceForVideoStream();
    }

    @Override
    public boolean isStreaming() {
        return mIsStreaming.get();
    }

    @Override
    public Identifier getIdentifier() {
        return mStreamProperties.getIdentifier();
    }

    void log(String message) {
        // Yields a line such as "Stream: VPN <identifier>: play".
        AlarmVideoLogger.d(String.format("%s: %s %s: %s", this.getClass().getSimpleName(), mStreamType, getIdentifier(), message));
    }

    @Override
    public boolean isNull() {
        // Fixed false for this class.
        return false;
    }

    @Override
    public void setMainThreadHandler(MainThreadHandler mainThreadHandler) {
        //not implemented
    }
}

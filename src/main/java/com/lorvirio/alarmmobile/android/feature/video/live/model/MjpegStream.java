/*
 * Base class for still-frame camera streams. A subclass connects and fetches frames in
 * playInternal and stopInternal, then reports back through the protected onState and
 * onVideoFrameProduced methods. Those callbacks update the streaming flag and connection type,
 * then pass the news to two optional listeners: the MjpegStreamListener for the screen and the
 * StreamListener for the stream framework. Frames go through a bounded queue that whoever calls
 * getVideoFrameStream takes from. Most of the other StreamSource members do nothing or give a
 * fixed answer.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.graphics.Bitmap;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStreamDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A video stream made of still frames (motion JPEG) that a subclass fetches from the camera. The
 * frames go into a small queue the player view draws from; the oldest frame is dropped when the
 * view falls behind. There is no audio.
 */
public abstract class MjpegStream implements StreamSource {

    /**
     * Capacity of the frame queue: with three frames waiting, a fourth pushes out the oldest, so
     * no more than three frames ever wait to be drawn.
     */
    private static final int MAX_QUEUED_FRAMES = 3;

    protected final AlarmApplication mAlarmApplication;
    private final Identifier mIdentifier;
    /**
     * This class adds frames, drops the oldest when the queue is full and clears it on stop; the
     * holder of getVideoFrameStream takes frames out.
     */
    private final BlockingQueue<Bitmap> mVideoFrameStream = new LinkedBlockingQueue<>(MAX_QUEUED_FRAMES);
    private MjpegStreamListener mMjpegStreamListener;
    private StreamListener mStreamListener;
    /**
     * Volatile so a change made on one thread is seen by reads on another, such as isStreaming and
     * isStreamingDuringHandoff.
     */
    private volatile boolean mIsStreaming;
    private volatile boolean mIsBeingHandedOff;
    /**
     * Starts empty, so getStreamType answers NONE until onStateConnected sets it.
     */
    private volatile String mConnectionType = "";

    /**
     * The listener may be null; every callback checks before calling it.
     */
    public MjpegStream(MjpegStreamListener mjpegStreamListener, Identifier identifier, AlarmApplication alarmApplication) {
        mMjpegStreamListener = mjpegStreamListener;
        mIdentifier = identifier;
        mAlarmApplication = alarmApplication;
    }

    protected abstract void playInternal();

    protected abstract void stopInternal();

    /**
     * Replaces only the screen listener; the StreamListener set through setStreamListener stays as
     * it is.
     */
    public void bindListener(MjpegStreamListener mjpegStreamListener) {
        mMjpegStreamListener = mjpegStreamListener;
    }

    public BlockingQueue<Bitmap> getVideoFrameStream() {
        return mVideoFrameStream;
    }

    public String getConnectionType() {
        return mConnectionType;
    }

    protected void onStateConnecting() {
        // The field is read once into a local, here and in each callback below, so the null check
        // and the call use the same listener even if unbindListeners clears the field in between.
        MjpegStreamListener listener = mMjpegStreamListener;
        if (listener != null) {
            listener.onStateConnecting();
        }
    }

    /**
     * The type is stored before the listeners are told, so a listener that calls getConnectionType
     * or getStreamType from onStateConnected already sees it.
     */
    protected void onStateConnected(String connectionType) {
        mConnectionType = connectionType;
        mIsStreaming = true;
        MjpegStreamListener listener = mMjpegStreamListener;
        if (listener != null) {
            listener.onStateConnected(connectionType);
        }
        StreamListener streamListener = mStreamListener;
        if (streamListener != null) {
            streamListener.onStreamStart(this);
        }
    }

    /**
     * Unlike onStateStreamEnded, this sends no onStreamEnd to the StreamListener; a failed
     * connection reaches only the screen listener.
     */
    protected void onStateCantConnect() {
        mIsStreaming = false;
        MjpegStreamListener listener = mMjpegStreamListener;
        if (listener != null) {
            listener.onStateCantConnect();
        }
    }

    protected void onStateStreamEnded() {
        mIsStreaming = false;
        MjpegStreamListener listener = mMjpegStreamListener;
        if (listener != null) {
            listener.onStateStreamEnded();
        }
        StreamListener streamListener = mStreamListener;
        if (streamListener != null) {
            streamListener.onStreamEnd(this);
        }
    }

    /**
     * Queues a frame for the player, dropping the oldest one when the queue is full.
     */
    protected void onVideoFrameProduced(Bitmap bitmap) {
        // offer returns false when the queue is full; each pass drops the head, the oldest frame,
        // and tries again. E.g. queue [f1, f2, f3] plus f4: offer fails, f1 is polled, then the
        // offer succeeds and leaves [f2, f3, f4].
        while (!mVideoFrameStream.offer(bitmap)) {
            mVideoFrameStream.poll();
        }
    }

    @Override
    public void play() {
        // Only starts the subclass; the streaming flag is set later, when the subclass calls
        // onStateConnected.
        playInternal();
    }

    @Override
    public void stop() {
        // The subclass stops first; clearing the queue then drops this session's frames, so a
        // later play starts with no frames. onStreamStop goes to the StreamListener only.
        stopInternal();
        mIsStreaming = false;
        mVideoFrameStream.clear();
        StreamListener streamListener = mStreamListener;
        if (streamListener != null) {
            streamListener.onStreamStop(this);
        }
    }

    @Override
    public boolean isStreaming() {
        return mIsStreaming;
    }

    @Override
    public void setIsBeingHandedOff(boolean value) {
        mIsBeingHandedOff = value;
    }

    @Override
    public boolean isBeingHandedOff() {
        return mIsBeingHandedOff;
    }

    @Override
    public boolean isStreamingDuringHandoff() {
        // A stream that ended while handed off answers false here even though its handoff flag is
        // still set.
        return mIsBeingHandedOff && isStreaming();
    }

    @Override
    public void unbindListeners(StreamAdapter adapter) {
        // The adapter is not used: both listeners are dropped whatever is passed. persist() in
        // PersistentStreamPlayer depends on this when it passes null.
        mMjpegStreamListener = null;
        mStreamListener = null;
    }

    @Override
    public void unbindListeners(StreamAdapter adapter, StreamListener listener) {
        // A null listener clears the StreamListener in every case. Otherwise the field is cleared
        // only if it holds that same listener, so one caller cannot unbind another's listener. The
        // screen listener is kept either way.
        if (listener == null || listener == mStreamListener) {
            mStreamListener = null;
        }
    }

    @Override
    public void setStreamListener(StreamListener listener) {
        mStreamListener = listener;
    }

    @Override
    public Identifier getIdentifier() {
        return mIdentifier;
    }

    /**
     * Direct when the frames come straight from the camera on the local network, VPN otherwise.
     */
    @Override
    public StreamEndpointEnum getStreamType() {
        // E.g. "direct" gives DIRECT, "VPN" or any other non-empty text gives VPN, and null or ""
        // gives NONE.
        if (mConnectionType == null || mConnectionType.isEmpty()) {
            return StreamEndpointEnum.NONE;
        }
        return "DIRECT".equalsIgnoreCase(mConnectionType) ? StreamEndpointEnum.DIRECT : StreamEndpointEnum.VPN;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    // No audio, rate or surface: frames are drawn by the player view.

    @Override
    public void setStreamAdapter(StreamAdapter adapter) {
    }

    @Override
    public void setPushToTalkListener(PushToTalkListener pttListener) {
    }

    @Override
    public void setPlaybackRate(float rate, long posUs) {
    }

    @Override
    public void setOutputSurface(Surface s) {
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
    }

    @Override
    public void setMicrophoneVolume(float volume) {
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
    }

    /**
     * Answers false because this stream has no microphone or speaker to turn on.
     */
    @Override
    public boolean isMicrophoneEnabled() {
        return false;
    }

    @Override
    public boolean isSpeakerEnabled() {
        return false;
    }

    @Override
    public boolean hasFullDuplexStarted() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void record() {
    }

    @Override
    public void playBack() {
    }

    @Override
    public void resumeAudioPipelines() {
    }

    @Override
    public void pauseAudioPipelines() {
    }

    @Override
    public void setMainThreadHandler(MainThreadHandler handler) {
    }

    /**
     * No endpoint objects: the subclass does its own connecting in playInternal.
     */
    @Override
    public StreamProperties createDirectEndpoint() {
        return null;
    }

    @Override
    public StreamProperties createVPNEndpoint() {
        return null;
    }

    @Override
    public EndPointUrl endPointToUse() {
        return null;
    }

    @Override
    public int getVPNForcedDelay() {
        return 0;
    }

    @Override
    public boolean canDirectConnectionWork() {
        return false;
    }

    @Override
    public boolean supportsFullDuplex() {
        return false;
    }

    @Override
    public boolean supportsDownstreamAudio() {
        return false;
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return false;
    }

    /**
     * Answers true, as there is no downstream audio to unmute.
     */
    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return true;
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate) {
        return null;
    }
}

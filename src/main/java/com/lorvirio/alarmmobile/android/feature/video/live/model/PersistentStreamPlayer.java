/*
 * Wraps one StreamSource and passes every StreamSource call on to it, so a screen keeps one player
 * while the stream inside it can change. init installs a stream and clears its handoff flag.
 * persist marks the held stream as handed off, drops its listeners, gives it a main-thread handler
 * and a new listener, and moves it into a fresh player. It then leaves this player holding a
 * NullStreamSource. The handoff flag stays set until a screen passes the stream to init.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.DummyStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.NullStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.VideoStreamerStreamDelegate;

/**
 * Holds the stream a video screen plays and passes every call on to it. A running stream can be
 * handed to another screen (list to full screen and back) without being stopped: persist() moves
 * it into a new player that keeps it alive until the next screen takes it with init().
 */
public class PersistentStreamPlayer implements StreamSource {

    /**
     * Starts as a NullStreamSource rather than null, so every forwarding method below has
     * something to call before init and after persist.
     */
    protected StreamSource mStreamSource = new NullStreamSource();

    /**
     * Plays the given stream from now on. A stream that was being handed off is no longer.
     */
    public void init(StreamSource streamSource) {
        // streamSource must not be null: the next line calls it.
        mStreamSource = streamSource;
        // Clears the flag that persist set, so isStreamingDuringHandoff answers false once a
        // screen owns the stream again.
        mStreamSource.setIsBeingHandedOff(false);
    }

    public StreamSource getStreamSource() {
        return mStreamSource;
    }

    /**
     * Moves the stream into a new player for the next screen, and leaves this one empty. Until a
     * screen takes it, its callbacks run on the main thread and go to the given listener (or
     * nowhere).
     */
    public PersistentStreamPlayer persist(Context context, StreamListener streamListener) {
        // A Handler on the context's main looper; the MainThreadHandler below posts onto it, so
        // work the stream posts during the handoff runs on the main thread.
        final Handler handler = new Handler(context.getMainLooper());
        StreamSource streamSource = mStreamSource;
        // Marked first, so while the stream waits for a screen, isStreamingDuringHandoff tells
        // whether it is still running.
        streamSource.setIsBeingHandedOff(true);
        // This unbind must come before the new listener is set. For an MjpegStream,
        // unbindListeners clears both listeners, so unbinding afterwards would remove the listener
        // just set.
        streamSource.unbindListeners(null);
        // A null argument is replaced with a DummyStreamListener, so the stream has some
        // StreamListener for the whole handoff.
        streamSource.setStreamListener(streamListener != null ? streamListener : new DummyStreamListener());
        streamSource.setMainThreadHandler(new MainThreadHandler() {
            @Override
            public void post(Runnable runnable) {
                handler.post(runnable);
            }

            @Override
            public void postDelayed(Runnable runnable, int delayMillis) {
                handler.postDelayed(runnable, delayMillis);
            }
        });

        // The new player gets the stream directly, not through init, so the handoff flag stays set
        // until a screen calls init.
        PersistentStreamPlayer persisted = new PersistentStreamPlayer();
        persisted.mStreamSource = streamSource;
        // This player is left empty. A later stop or other call from the leaving screen then goes
        // to the NullStreamSource, not to the stream that was passed on.
        mStreamSource = new NullStreamSource();
        return persisted;
    }

    /**
     * From here on, each method passes the call unchanged to mStreamSource; what it does depends
     * on which stream is held at the time.
     */
    @Override
    public void setStreamAdapter(StreamAdapter adapter) {
        mStreamSource.setStreamAdapter(adapter);
    }

    @Override
    public void setPushToTalkListener(PushToTalkListener pttListener) {
        mStreamSource.setPushToTalkListener(pttListener);
    }

    @Override
    public void unbindListeners(StreamAdapter adapter) {
        mStreamSource.unbindListeners(adapter);
    }

    @Override
    public void unbindListeners(StreamAdapter adapter, StreamListener listener) {
        mStreamSource.unbindListeners(adapter, listener);
    }

    @Override
    public void setPlaybackRate(float rate, long posUs) {
        mStreamSource.setPlaybackRate(rate, posUs);
    }

    @Override
    public void setOutputSurface(Surface s) {
        mStreamSource.setOutputSurface(s);
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        mStreamSource.setSpeakerEnabled(enabled);
    }

    @Override
    public void setMicrophoneVolume(float volume) {
        mStreamSource.setMicrophoneVolume(volume);
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        mStreamSource.setMicrophoneEnabled(enabled);
    }

    @Override
    public boolean isStreaming() {
        return mStreamSource.isStreaming();
    }

    @Override
    public boolean isMicrophoneEnabled() {
        return mStreamSource.isMicrophoneEnabled();
    }

    @Override
    public boolean isSpeakerEnabled() {
        return mStreamSource.isSpeakerEnabled();
    }

    @Override
    public boolean hasFullDuplexStarted() {
        return mStreamSource.hasFullDuplexStarted();
    }

    @Override
    public void setIsBeingHandedOff(boolean value) {
        mStreamSource.setIsBeingHandedOff(value);
    }

    @Override
    public boolean isBeingHandedOff() {
        return mStreamSource.isBeingHandedOff();
    }

    @Override
    public boolean isStreamingDuringHandoff() {
        return mStreamSource.isStreamingDuringHandoff();
    }

    @Override
    public void play() {
        mStreamSource.play();
    }

    @Override
    public void stop() {
        mStreamSource.stop();
    }

    @Override
    public void pause() {
        mStreamSource.pause();
    }

    @Override
    public void resume() {
        mStreamSource.resume();
    }

    @Override
    public void record() {
        mStreamSource.record();
    }

    @Override
    public void playBack() {
        mStreamSource.playBack();
    }

    @Override
    public void resumeAudioPipelines() {
        mStreamSource.resumeAudioPipelines();
    }

    @Override
    public void pauseAudioPipelines() {
        mStreamSource.pauseAudioPipelines();
    }

    @Override
    public boolean isNull() {
        return mStreamSource.isNull();
    }

    @Override
    public StreamEndpointEnum getStreamType() {
        return mStreamSource.getStreamType();
    }

    @Override
    public void setMainThreadHandler(MainThreadHandler handler) {
        mStreamSource.setMainThreadHandler(handler);
    }

    @Override
    public void setStreamListener(StreamListener listener) {
        mStreamSource.setStreamListener(listener);
    }

    @Override
    public StreamProperties createDirectEndpoint() {
        return mStreamSource.createDirectEndpoint();
    }

    @Override
    public StreamProperties createVPNEndpoint() {
        return mStreamSource.createVPNEndpoint();
    }

    @Override
    public EndPointUrl endPointToUse() {
        return mStreamSource.endPointToUse();
    }

    @Override
    public Identifier getIdentifier() {
        return mStreamSource.getIdentifier();
    }

    @Override
    public int getVPNForcedDelay() {
        return mStreamSource.getVPNForcedDelay();
    }

    @Override
    public boolean canDirectConnectionWork() {
        return mStreamSource.canDirectConnectionWork();
    }

    @Override
    public boolean supportsFullDuplex() {
        return mStreamSource.supportsFullDuplex();
    }

    @Override
    public boolean supportsDownstreamAudio() {
        return mStreamSource.supportsDownstreamAudio();
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return mStreamSource.supportsUpstreamAudio();
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return mStreamSource.isDownstreamAudioMutedOnStart();
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate) {
        return mStreamSource.toVideoStreamerStream(videoStreamerStreamDelegate);
    }
}

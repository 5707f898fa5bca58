/*
 * Declares the controls a playable stream source offers on top of StreamProperties: listener
 * wiring, playback and rate control, two-way audio switches, and handoff state.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.annotation.TargetApi;
import android.view.Surface;

public interface StreamSource extends StreamProperties
{
    void setStreamAdapter(StreamAdapter adapter);
    void setPushToTalkListener(PushToTalkListener pttListener);

    void unbindListeners(StreamAdapter adapter);
    void unbindListeners(StreamAdapter adapter, StreamListener listener);

    void setPlaybackRate(float rate, long posUs);
    /**
     * TargetApi(23) only tells lint that the method is meant for API level 23 and above; callers
     * must still check the SDK version themselves.
     */
    @TargetApi(23)
    void setOutputSurface(Surface s);
    void setSpeakerEnabled(boolean enabled);
    void setMicrophoneVolume(float volume);
    void setMicrophoneEnabled(boolean enabled);
    boolean isStreaming();
    boolean isMicrophoneEnabled();
    boolean isSpeakerEnabled();
    boolean hasFullDuplexStarted();
    /**
     * Handoff state is set from outside through this setter and read back through the two query
     * methods below.
     */
    void setIsBeingHandedOff(boolean value);
    boolean isBeingHandedOff();
    boolean isStreamingDuringHandoff();
    void play();
    void stop();
    void pause();
    void resume();
    void record();
    void playBack();

    void resumeAudioPipelines();
    void pauseAudioPipelines();
    boolean isNull();
    StreamEndpointEnum getStreamType();

    void setMainThreadHandler(MainThreadHandler handler);
    void setStreamListener(StreamListener listener);
}

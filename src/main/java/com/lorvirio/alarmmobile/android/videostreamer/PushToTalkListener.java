package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Told when a stream turns its microphone or its speaker on or off.
 */
public interface PushToTalkListener {

    void onMicrophoneEnabled(boolean isEnabled);

    void onSpeakerEnabled(boolean isEnabled);
}

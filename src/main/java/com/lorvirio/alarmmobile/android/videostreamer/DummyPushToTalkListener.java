/*
 * PushToTalkListener whose microphone and speaker callbacks ignore the enabled flag and do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Null push to talk listener.
 *
 */
public class DummyPushToTalkListener implements PushToTalkListener {
    @Override
    public void onMicrophoneEnabled(boolean isEnabled) {

    }

    @Override
    public void onSpeakerEnabled(boolean isEnabled) {

    }
}

/*
 * Declares the UI operations for two-way audio on a video view: the speaker mute state, the
 * microphone and talk buttons, and the choice between push-to-talk and full duplex.
 * TwoWayAudioViewEventListener holds the calls that go back to the controller, which also reports
 * whether audio is supported and whether microphone permission has been granted. Every listener
 * method except showExternalTalkButton is marked for the UI thread.
 */
package com.lorvirio.alarmmobile.android.view;

import android.view.View;

import androidx.annotation.UiThread;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;

public interface TwoWayAudioView {

    void showSpeakerEnabled(boolean isEnabled);

    void showMicrophoneEnabled(final boolean isEnabled, final boolean allowAlter);

    void showSpeakerView(final boolean show, final boolean animate);

    void showTwoWayAudioUi(final boolean isTwoWayAudioUiActive);

    void showMicrophoneView(final boolean show);

    void updateTWAType(final TwoWayAudioType twoWayAudioType);

    void showExternalTalkButtonClicked(final boolean pushed, final View view);

    void resetFullDuplexUIState();

    interface TwoWayAudioViewEventListener {
        @UiThread
        boolean viewSupportsTwoWayAudio();

        @UiThread
        void speakerButtonClicked();

        @UiThread
        void onPushToTalkButtonPushed(final boolean pushed);

        @UiThread
        void onFullDuplexButtonClicked();

        @UiThread
        boolean hasMicrophonePermission();

        @UiThread
        void requestMicrophonePermissionWithRationale();

        void showExternalTalkButton(boolean show, TwoWayAudioType twoWayAudioType);
    }
}

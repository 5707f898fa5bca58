/*
 * Wraps the platform AudioManager to move a stream between full-duplex communication audio and
 * normal playback. An AudioServiceProvider supplies the AudioManager at construction and later
 * receives volume-stream changes. Each public call first checks that the objects it needs are
 * present, and several also skip the work once the provider is finishing. setFullDuplex and
 * resetAudio are the paired entry points: the first enters communication mode and routes audio to
 * Bluetooth SCO, the speakerphone or a wired headset, and the second undoes that only while the
 * mode is still communication. After unregisterAudioServiceProvider, every method that checks for
 * the provider does nothing.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;
import android.media.AudioManager;

import extensions.AudioManagerExtensionsKt;

/**
 * Stream audio manager
 */
public class StreamAudioManager {
    /**
     * Set to null by unregisterAudioServiceProvider, which turns every provider-guarded method
     * into a no-op.
     */
    private AudioServiceProvider mAudioServiceProvider;
    private AudioManager mAudioManager;

    /**
     * The provider is dereferenced here, so it must be non-null at construction even though later
     * methods tolerate null.
     */
    public StreamAudioManager(final AudioServiceProvider audioServiceProvider) {
        mAudioServiceProvider = audioServiceProvider;
        mAudioManager = (AudioManager) audioServiceProvider.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeControlStream(final int streamType) {
        if (mAudioServiceProvider != null && !mAudioServiceProvider.isFinishing()) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("setting volume control stream: " + streamType);
            }
            mAudioServiceProvider.setVolumeControlStream(streamType);
        }
    }

    public void setSpeakerphoneOn(final boolean on) {
        // The speaker is not touched when Bluetooth SCO or a wired headset carries audio, so a
        // request to turn it off is also ignored in those cases.
        if (isNotNull(mAudioServiceProvider, mAudioManager) && shouldUseSpeakerphone()) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("setting speaker on: " + on);
            }
            mAudioManager.setSpeakerphoneOn(on);
        }
    }

    public boolean shouldUseSpeakerphone() {
        return mAudioManager != null
            && !mAudioManager.isBluetoothScoOn()
            && !AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager);
    }

    public void setAudioMode(final int audioMode) {
        if (isNotNull(mAudioServiceProvider, mAudioManager) && !mAudioServiceProvider.isFinishing()) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("setting audio mode: " + audioMode);
            }
            mAudioManager.setMode(audioMode);
        }
    }

    public void resetAudio() {
        // Only a communication session is undone; in any other mode the routing is left as it is.
        if (isNotNull(mAudioServiceProvider, mAudioManager) && mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("Resetting Audio settings");
            }
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            // Mirrors setFullDuplex: SCO is torn down if it is active, otherwise the speaker is
            // turned off unless a wired headset is plugged in.
            if (mAudioManager.isBluetoothScoOn()) {
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
            } else if (!AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager)) {
                mAudioManager.setSpeakerphoneOn(false);
            }
            mAudioServiceProvider.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void setFullDuplex() {
        if (mAudioManager != null) {
            setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
            // A2DP output counts as well, so a media-only Bluetooth route is switched to SCO for
            // two-way audio.
            boolean bluetoothOnOrScoOn = mAudioManager.isBluetoothA2dpOn() || mAudioManager.isBluetoothScoOn();
            if (bluetoothOnOrScoOn) {
                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
            } else {
                if (!AudioManagerExtensionsKt.isWiredHeadsetOnExt(mAudioManager)) {
                    setSpeakerphoneOn(true);
                }
            }
            // Runs after the routing step, so the volume keys then drive the voice-call stream.
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    public void requestAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener, int streamType, int durationHint) {
        if (isNotNull(mAudioServiceProvider, mAudioManager) && !mAudioServiceProvider.isFinishing()) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("requesting audio focus");
            }
            mAudioManager.requestAudioFocus(onAudioFocusChangeListener, streamType, durationHint);
        }
    }

    public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        // Unlike requestAudioFocus there is no finishing check, so focus is still released while
        // the provider shuts down.
        if (isNotNull(mAudioServiceProvider, mAudioManager)) {
            if (AlarmVideoLogger.isDebug()) {
                AlarmVideoLogger.d("abandoning audio focus");
            }
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    public void unregisterAudioServiceProvider() {
        mAudioServiceProvider = null;
    }

    private boolean isNotNull(final AudioServiceProvider audioServiceProvider, final AudioManager audioManager) {
        return audioServiceProvider != null && audioManager != null;
    }
}

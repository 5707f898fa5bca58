/*
 * States of the continuous recording player, which the presenter sets as a stream connects, plays,
 * pauses, stops or runs past the latest recording.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model;

public enum ContinuousRecordingStateEnum {
    READY,
    CONNECTING,
    PLAYING,
    PAUSED,
    DISCONNECTING,
    STOPPED,
    REACHED_END_OF_LATEST_RECORDING
}

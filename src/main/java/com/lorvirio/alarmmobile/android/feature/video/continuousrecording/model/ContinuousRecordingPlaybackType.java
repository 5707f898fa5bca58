/*
 * The two sources a continuous recording can be played from: the cloud or the camera's SD card.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.model;

public enum ContinuousRecordingPlaybackType {
    CLOUD_RECORDING,
    SD_CARD_RECORDING
}

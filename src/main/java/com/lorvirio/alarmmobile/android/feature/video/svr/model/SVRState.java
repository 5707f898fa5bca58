/*
 * Playback states of a recorder stream; SVRControlsView acts on INITIALIZING and PLAYING.
 */
package com.lorvirio.alarmmobile.android.feature.video.svr.model;

public enum SVRState {
    INITIALIZING,
    READY,
    CONNECTING,
    PLAYING,
    DISCONNECTING,
    STOPPED,
    USER_STOPPED
}

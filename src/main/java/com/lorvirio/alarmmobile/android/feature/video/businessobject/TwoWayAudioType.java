/*
 * The two-way audio kinds: none, push-to-talk or full duplex.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject;

public enum TwoWayAudioType {
    NONE,
    PUSH_TO_TALK,
    FULL_DUPLEX
}

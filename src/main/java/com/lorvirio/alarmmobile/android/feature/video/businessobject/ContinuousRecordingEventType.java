/*
 * Maps numeric timeline stretch kinds to constants and back.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject;

/**
 * Kind of a stretch on the continuous recording timeline.
 */
public enum ContinuousRecordingEventType {
    RECORDING(0),
    MOTION(1),
    GAP(2);

    private final int mValue;

    ContinuousRecordingEventType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans the constants in order. Any unlisted number, for example 7, falls back to RECORDING
     * rather than null.
     */
    public static ContinuousRecordingEventType fromInt(int value) {
        for (ContinuousRecordingEventType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return RECORDING;
    }
}

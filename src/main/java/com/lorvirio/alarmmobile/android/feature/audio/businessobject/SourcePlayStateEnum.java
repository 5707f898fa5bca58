package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

/**
 * Play state commands for audio sources, sent as their value.
 */
public enum SourcePlayStateEnum {
    PAUSE(0),
    PLAY(1),
    NEXT(2),
    PREVIOUS(3);

    private final int mValue;

    SourcePlayStateEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}

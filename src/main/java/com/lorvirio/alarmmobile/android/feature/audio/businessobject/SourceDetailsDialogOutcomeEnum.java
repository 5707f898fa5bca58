package com.lorvirio.alarmmobile.android.feature.audio.businessobject;

/**
 * The row chosen in the source or favorite options sheet: play in the selected zone only, pick
 * the zones to play in, or play in all zones.
 */
public enum SourceDetailsDialogOutcomeEnum {
    PLAY_NOW(0),
    PLAY_MULTIPLE(1),
    PLAY_ALL(2);

    private final int mValue;

    SourceDetailsDialogOutcomeEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static SourceDetailsDialogOutcomeEnum fromInt(int value) {
        for (SourceDetailsDialogOutcomeEnum outcome : values()) {
            if (outcome.mValue == value) {
                return outcome;
            }
        }
        return PLAY_NOW;
    }
}

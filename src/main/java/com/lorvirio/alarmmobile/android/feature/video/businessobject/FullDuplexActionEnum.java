package com.lorvirio.alarmmobile.android.feature.video.businessobject;

/**
 * A press on the two-way audio controls; the value is what analytics report.
 */
public enum FullDuplexActionEnum {
    TALK_BUTTON_PRESSED("Talk"),
    MUTE_BUTTON_PRESSED("Mute"),
    UNMUTE_BUTTON_PRESSED("Unmute");

    private final String mValue;

    FullDuplexActionEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}

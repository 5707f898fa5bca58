package com.lorvirio.alarmmobile.android.feature.video.businessobject;

/**
 * Quality asked of a camera for a recorded stream.
 */
public enum CameraResolutionEnum {
    AUTO(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    private final int mValue;

    CameraResolutionEnum(int value) {
        mValue = value;
    }

    public String getStringValue() {
        return String.valueOf(mValue);
    }
}

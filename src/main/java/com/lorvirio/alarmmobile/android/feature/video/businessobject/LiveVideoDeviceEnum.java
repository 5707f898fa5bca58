package com.lorvirio.alarmmobile.android.feature.video.businessobject;

/**
 * The device a live stream is requested for; sent as the ForDevice value of the stream requests.
 */
public enum LiveVideoDeviceEnum {
    DOORBELL(1),
    BUTTERFLY_MX_PANEL(2);

    private final int mValue;

    LiveVideoDeviceEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public String getStringValue() {
        return String.valueOf(mValue);
    }

    public static LiveVideoDeviceEnum fromInt(int value) {
        for (LiveVideoDeviceEnum device : values()) {
            if (device.mValue == value) {
                return device;
            }
        }
        return DOORBELL;
    }
}

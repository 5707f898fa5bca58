/*
 * Maps server video device type ids to device kinds, with UNKNOWN holding -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum VideoDeviceTypeEnum {
    UNKNOWN(-1),
    CAMERA(1),
    DOORBELL(2),
    VIDEO_RECORDER(3);

    private final int mValue;

    VideoDeviceTypeEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static VideoDeviceTypeEnum fromVideoDeviceTypeId(int value) {
        for (VideoDeviceTypeEnum type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        // An id with no match, such as 0 or 4, yields UNKNOWN instead of null.
        return UNKNOWN;
    }
}

/*
 * Video resolutions keyed by a numeric code, from 0 for 360p up to 3 for 1080p, with -1 as
 * UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject;

public enum ResolutionEnum {
    UNKNOWN(-1),
    R_360P(0),
    R_480P(1),
    R_720P(2),
    R_1080P(3);

    private final int mValue;

    ResolutionEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Any unlisted code, such as 4, gives UNKNOWN.
     */
    public static ResolutionEnum fromInt(int value) {
        for (ResolutionEnum resolution : values()) {
            if (resolution.mValue == value) {
                return resolution;
            }
        }
        return UNKNOWN;
    }
}

/*
 * Maps numeric view ids to native views and flags whether each one can be shown natively. Only
 * UNKNOWN and VIDEO are marked unsupported.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions;

public enum NativeViewEnum
{
    UNKNOWN(0, false),

    HOME(1, true),
    DOORBELL_INSTALL(2, true),
    CAMERA_INSTALL(3, true),
    THERMOSTATS(4, true),
    PANEL_SETTINGS(5, true),
    THERMOSTAT_SETTINGS(6, true),
    GEOSERVICES_SETTINGS(7, true),
    VIDEO_SETTINGS(8, true),
    DOORBELL_SETTINGS(9, true),
    AUDIO_SETTINGS(10, true),
    CAR_SETTINGS(11, true),

    VIDEO(12, false),

    CAR_SETTINGS_V2(13, true),

    NEST_VIDEO_SETTINGS(14, true)
    ;

    NativeViewEnum(int value, boolean isSupported)
    {
        mValue = value;
        mIsSupported = isSupported;
    }

    /**
     * Scans the values in declaration order and returns the first one whose id matches. An id
     * outside 0 to 14 yields UNKNOWN: fromInt(99) returns UNKNOWN, while fromInt(12) returns
     * VIDEO.
     */
    public static NativeViewEnum fromInt(int id)
    {
        for (NativeViewEnum viewEnum : NativeViewEnum.values())
        {
            if (viewEnum.getValue() == id)
            {
                return viewEnum;
            }
        }

        return UNKNOWN;
    }

    public int getValue() { return mValue; }

    public boolean isSupported() { return mIsSupported; }

    private final int mValue;
    private final boolean mIsSupported;
}

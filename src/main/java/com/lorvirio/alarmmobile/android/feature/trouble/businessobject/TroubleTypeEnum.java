package com.lorvirio.alarmmobile.android.feature.trouble.businessobject;

/**
 * Whether a trouble condition belongs to a single device or to the system (panel) as a whole.
 */
public enum TroubleTypeEnum {
    UNKNOWN(0),
    DEVICE_TROUBLE(1),
    SYSTEM_TROUBLE(2);

    private final int mValue;

    TroubleTypeEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Any unmatched value gives UNKNOWN.
     */
    public static TroubleTypeEnum fromInt(int value) {
        for (TroubleTypeEnum type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

package com.lorvirio.alarmmobile.android.feature.security.businessobject;

/**
 * An option sent with an arming command, with the code the server uses for it.
 */
public enum ArmingOptionEnum {
    BYPASS(1),
    NO_ENTRY_DELAY(2),
    SILENT_ARMING(3),
    NIGHT_ARMING(4),
    SELECTIVELY_BYPASS_SENSORS(5);

    private final int mValue;

    ArmingOptionEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * @return the option with this code, or null for a code no option has.
     */
    public static ArmingOptionEnum fromInt(int value) {
        for (ArmingOptionEnum option : values()) {
            if (option.mValue == value) {
                return option;
            }
        }
        return null;
    }
}

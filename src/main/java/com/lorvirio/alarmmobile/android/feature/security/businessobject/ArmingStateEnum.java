package com.lorvirio.alarmmobile.android.feature.security.businessobject;

/**
 * The arming state of a partition, with the code the server uses for it.
 */
public enum ArmingStateEnum {
    UNKNOWN(0),
    DISARM(1),
    ARM_STAY(2),
    ARM_AWAY(3),
    ARM_NIGHT(4);

    private final int mValue;

    ArmingStateEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * @return the state with this code, UNKNOWN for a code no state has.
     */
    public static ArmingStateEnum fromInt(int value) {
        for (ArmingStateEnum state : values()) {
            if (state.mValue == value) {
                return state;
            }
        }
        return UNKNOWN;
    }
}

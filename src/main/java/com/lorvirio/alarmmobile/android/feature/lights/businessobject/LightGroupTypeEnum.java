package com.lorvirio.alarmmobile.android.feature.lights.businessobject;

/**
 * Kind of a light group: a user group, or the group of lights shown on the dashboard card, the
 * lights screen or the wearable.
 */
public enum LightGroupTypeEnum {
    USER_GROUP(0),
    DASHBOARD(1),
    FEATURE_SCREEN(2),
    WEARABLE(3);

    private final int mValue;

    LightGroupTypeEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public static LightGroupTypeEnum fromInt(int value) {
        for (LightGroupTypeEnum type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return USER_GROUP;
    }
}

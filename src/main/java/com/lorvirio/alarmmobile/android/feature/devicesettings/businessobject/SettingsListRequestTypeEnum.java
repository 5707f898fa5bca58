package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject;

/**
 * Which settings list the settings screens ask for and send back ("SettingsListType").
 */
public enum SettingsListRequestTypeEnum {
    UNKNOWN(0),
    GET_CAR_SETTINGS(1),
    GET_PANEL_SETTINGS(2);

    private final int mValue;

    SettingsListRequestTypeEnum(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    public static SettingsListRequestTypeEnum fromInt(int value) {
        for (SettingsListRequestTypeEnum type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

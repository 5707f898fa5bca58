package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Which settings list the settings screens ask for and send back ("SettingsListType").
 */
public enum SettingsListRequestTypeEnum {
    UNKNOWN(0, R.string.settings),
    GET_CAR_SETTINGS(1, R.string.menu_cars),
    GET_PANEL_SETTINGS(2, R.string.menu_security);

    private final int mValue;
    private final int mMenuTitleResource;

    SettingsListRequestTypeEnum(int value, int menuTitleResource) {
        mValue = value;
        mMenuTitleResource = menuTitleResource;
    }

    /**
     * The side menu section the settings screen belongs to: cars, the security panel, or settings.
     */
    public int getMenuTitleResource() {
        return mMenuTitleResource;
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

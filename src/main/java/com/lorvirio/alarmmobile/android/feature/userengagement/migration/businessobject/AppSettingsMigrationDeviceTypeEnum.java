/*
 * The kind of device the user picked to migrate settings from, with an int code for each kind.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject;

public enum AppSettingsMigrationDeviceTypeEnum
{
    NOT_SET(-1),
    PUSH_DEVICE(0),
    GEO_DEVICE(1),
    PUSH_AND_GEO_DEVICE(2);

    private final int mValue;

    AppSettingsMigrationDeviceTypeEnum(int value)
    {
        mValue = value;
    }

    /**
     * Maps 0, 1 and 2 to their types; any other id, including -1, yields NOT_SET rather than null.
     */
    public static AppSettingsMigrationDeviceTypeEnum fromInt(int typeId)
    {
        switch (typeId)
        {
            case 0:
                return PUSH_DEVICE;

            case 1:
                return GEO_DEVICE;

            case 2:
                return PUSH_AND_GEO_DEVICE;

            default:
                return NOT_SET;
        }
    }
}

/*
 * Pages of the app settings migration wizard, each paired with an int code running from -1 for
 * NOT_SET up to 6 for the summary page.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject;

public enum AppSettingMigrationPageEnum
{
    NOT_SET(-1),
    MIGRATION_START_PAGE(0),
    MIGRATION_SELECT_DEVICE_PAGE(1),

    PUSH_NOTIFICATION_PAGE(2),
    GEO_DEVICE_PERMISSION_PAGE(3),
    PROTECTING_PRIVACY_PAGE(4),
    MIGRATION_REMOVE_DEVICE_PAGE(5),
    SUMMARY_PAGE(6);

    private final int mValue;

    AppSettingMigrationPageEnum(int value)
    {
        mValue = value;
    }
}

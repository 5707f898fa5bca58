package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Result of moving app settings from an old phone: the push part and the geo device part, each
 * null when not part of the reply.
 */
public class MigrateAppSettingsResponse extends BaseResponse
{
    private MigrateGeoDeviceResponse mMigrateGeoDeviceResponse;
    private MigratePushNotificationResponse mMigratePushNotificationResponse;

    public MigrateGeoDeviceResponse getMigrateGeoDeviceResponse()
    {
        return mMigrateGeoDeviceResponse;
    }

    public void setMigrateGeoDeviceResponse(MigrateGeoDeviceResponse migrateGeoDeviceResponse)
    {
        mMigrateGeoDeviceResponse = migrateGeoDeviceResponse;
    }

    public MigratePushNotificationResponse getMigratePushNotificationResponse()
    {
        return mMigratePushNotificationResponse;
    }

    public void setMigratePushNotificationResponse(MigratePushNotificationResponse migratePushNotificationResponse)
    {
        mMigratePushNotificationResponse = migratePushNotificationResponse;
    }
}

package com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response;

/**
 * Push notification part of the migration result.
 */
public class MigratePushNotificationResponse extends BaseAppSettingMigrationResponse
{
}

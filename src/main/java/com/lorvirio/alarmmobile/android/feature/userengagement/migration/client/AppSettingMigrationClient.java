/*
 * Client calls the migration wizard uses to send the chosen migration settings and the third-party
 * analytics consent status, in addition to the inherited location request calls.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client;

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient;

public interface AppSettingMigrationClient extends LocationRequestClient
{
    void sendMigrationSettingsRequest(int type, boolean pushEnabled, boolean geoFenceEnabled, String pushToken,
                                      String geoFencingToken, boolean replace, boolean setupAsNew, String deviceId);

    void sendThirdPartyAnalyticsAuthStatusRequest(int type, int status);
}

/*
 * Declares the calls the new-user setup flow makes to the server side. These cover tracking a
 * phone, subscribing to notifications, migrating older app settings, turning on push, saving a
 * home fence, loading the dashboard and reporting a third-party analytics authorization status.
 * They sit on top of the location requests inherited from LocationRequestClient.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client;

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;

import java.util.ArrayList;

public interface NewUserSetupClient extends LocationRequestClient
{
    void doStartTrackingPhoneRequest(int accountId, String phoneNumber);
    void doSubscribeToNotificationsRequest(int accountId, ArrayList<NotificationSubscription> notifications);
    void sendMigrationSettingsRequest(final int accountId, final boolean deniedLocationEnabled, final boolean deniedGeoFencingPrefs,
            final String oldNotificationsExpiration, final String oldSilentNotificationsExpiration, final boolean deniedNotificationPrefs, final String persistentMessage);
    void doSubscribeToPushNotificationRequest();
    void doAddEditFenceRequest(int accountId, long addId, String homeName, double latitude, double longitude, int radiusCode);
    void doGetDashboardRequest(int accountId);
    void doSendThirdPartyAnalyticsAuthStatusRequest(int accountId, int status);
}

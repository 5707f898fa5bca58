/*
 * Implements the new-user setup client by turning each call into a request object and handing it
 * to the queue inherited from AlarmClientImpl, which is built from the application, request
 * processor and listener passed to the constructor. Most requests go through queueBaseModelRequest
 * with no listener of their own. The settings migration instead uses queueBaseRequest with a
 * private listener that only writes log lines. Push subscription skips the queue and calls the
 * application's push manager. isUpdateRelevant reports which request class names count for this
 * client, joining its own list with the location helper's.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

import java.util.ArrayList;

public class NewUserSetupClientImpl extends AlarmClientImpl implements NewUserSetupClient
{
    public NewUserSetupClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener)
    {
        super(alarmApplication, requestProcessor, clientListener);
    }

    @Override
    public void sendGetGeoServicesFeaturesRequest(int newUserToken)
    {
        // Delegates to LocationRequestClientHelper, passing this client and the token unchanged.
        LocationRequestClientHelper.sendGetGeoServicesFeaturesRequest(this, newUserToken);
    }

    @Override
    public void sendMigrationSettingsRequest(final int accountId, final boolean deniedLocationEnabled, final boolean deniedGeoFencingPrefs,
            final String oldNotificationsExpiration, final String oldSilentNotificationsExpiration, final boolean deniedNotificationPrefs,
            final String persistentMessage)
    {
        // The constant true is the only argument not taken from the caller, so every migration
        // request sent from here has that flag set; its outcome is only logged by the listener
        // below, not passed on.
        queueBaseRequest(new MigrateAppSettingsRequest(accountId, deniedLocationEnabled, deniedGeoFencingPrefs,
                oldNotificationsExpiration, oldSilentNotificationsExpiration, deniedNotificationPrefs, true, persistentMessage),
                new DummyMigrateAppSettingsRequestListener());
    }

    @Override
    public void doSubscribeToPushNotificationRequest()
    {
        // All four arguments are fixed, so callers cannot vary them; no request object is created
        // or queued here.
        AlarmMobile.getApplicationInstance().getPushManager().togglePushNotifications(true, false, null, null);
    }

    @Override
    public void doStartTrackingPhoneRequest(int accountId, String phoneNumber)
    {
        queueBaseModelRequest(new StartTrackingPhoneRequest(accountId, phoneNumber));
    }

    @Override
    public void doSubscribeToNotificationsRequest(int accountId, ArrayList<NotificationSubscription> notifications)
    {
        // A new empty list fills the request's third argument on every call; the caller supplies
        // only the subscription list.
        queueBaseModelRequest(new SubscribeToNotificationsRequest(accountId, notifications, new ArrayList<>()));
    }

    @Override
    public void doAddEditFenceRequest(int accountId, long addId, String homeName, double latitude, double longitude, int radiusCode)
    {
        queueBaseModelRequest(new AddEditFenceRequest(accountId, addId, homeName, latitude, longitude, radiusCode));
    }

    @Override
    public void doGetDashboardRequest(int accountId)
    {
        queueBaseModelRequest(new DashboardRequest(accountId));
    }

    @Override
    public void doSendThirdPartyAnalyticsAuthStatusRequest(int accountId, int status)
    {
        queueBaseModelRequest(new SetThirdPartyAnalyticsAuthStatusRequest(accountId, status));
    }

    @Override
    public boolean isUpdateRelevant(String classname){
        // Matches by exact canonical class name, so a subclass would not match, and a null
        // classname throws NullPointerException because equals is called on it. Names other than
        // the three listed classes fall through to the location helper's check.
        return classname.equals(StartTrackingPhoneRequest.class.getCanonicalName()) ||
                classname.equals(MigrateAppSettingsRequest.class.getCanonicalName()) ||
                classname.equals(SetThirdPartyAnalyticsAuthStatusRequest.class.getCanonicalName()) ||
                LocationRequestClientHelper.isUpdateRelevant(classname);

    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing client. It logs
     * completion and outages at verbose level and failure at warning level, and takes no other
     * action.
     */
    private class DummyMigrateAppSettingsRequestListener implements RequestListener<MigrateAppSettingsResponse>{

        @Override
        public void notifyHttpRequestComplete(MigrateAppSettingsResponse baseModelResponse)
        {
            BaseLogger.v("MigrateAppSettingsRequest complete.");
        }

        @Override
        public void notifyHttpRequestFailed()
        {
            BaseLogger.w("MigrateAppSettingsRequest failed.");
        }

        @Override
        public void notifyOutageReported(String message)
        {
            BaseLogger.v("MigrateAppSettingsRequest failed - off-site reported an outage: " + message);
        }
    }
}

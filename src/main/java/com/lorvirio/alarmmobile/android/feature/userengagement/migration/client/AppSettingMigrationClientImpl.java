/*
 * Sends migration and analytics consent requests through the request queue inherited from
 * AlarmClientImpl, and reports which finished requests this client cares about. A migration set up
 * with recommended defaults is queued with a listener that only logs, while every other case goes
 * through the base model queue. Either way, a migration-completed analytics event is logged right
 * after queueing, not after the server answers.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.client;

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;

import java.util.HashMap;

public class AppSettingMigrationClientImpl extends AlarmClientImpl implements AppSettingMigrationClient
{
    public AppSettingMigrationClientImpl(AlarmApplication application, IRequestProcessor requestProcessor,
            AlarmClient.AlarmClientListener listener)
    {
        super(application, requestProcessor, listener);
    }

    /**
     * Logs the outcome of a migration request at verbose or warning level and does nothing else,
     * so no view or presenter hears about it through this listener.
     */
    private static class DummyMigrateAppSettingsRequestListener implements RequestListener<MigrateAppSettingsResponse>
    {
        @Override
        public void notifyHttpRequestComplete(MigrateAppSettingsResponse result)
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

    @Override
    public void sendMigrationSettingsRequest(int pushOrGeoOrBoth, boolean pushEnabled, boolean geoServicesEnabled,
            String pushNotificationToken, String geoServicesID, boolean userRequestedCopySettingsFromServer,
            boolean useRecommendedDefaults, String pushNotificationDeviceId)
    {
        // Both branches build the same request; only the queueing route and the listener differ.
        if (useRecommendedDefaults)
        {
            queueBaseRequest(new MigrateAppSettingsRequest(pushOrGeoOrBoth, pushEnabled, geoServicesEnabled,
                            pushNotificationToken, geoServicesID, userRequestedCopySettingsFromServer,
                            useRecommendedDefaults, pushNotificationDeviceId),
                    new DummyMigrateAppSettingsRequestListener());
        }
        else
        {
            queueBaseModelRequest(new MigrateAppSettingsRequest(pushOrGeoOrBoth, pushEnabled, geoServicesEnabled,
                    pushNotificationToken, geoServicesID, userRequestedCopySettingsFromServer, useRecommendedDefaults,
                    pushNotificationDeviceId));
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // Set Up as New wins whenever recommended defaults are used, even if copying from the
        // server was also requested. Otherwise a copy-from-server request of true gives Replace
        // and false gives Copy.
        paramsMap.put("Type",
                useRecommendedDefaults ? "Set Up as New" : userRequestedCopySettingsFromServer ? "Replace" : "Copy");

        ADCAnalyticsUtilsActions.feature("App Setting Migration", "App Setting Migration Wizard",
                "Migration Completed", paramsMap);
    }

    /**
     * Queued on the base model route, like a migration without recommended defaults.
     */
    @Override
    public void sendThirdPartyAnalyticsAuthStatusRequest(int event, int isEnabled)
    {
        queueBaseModelRequest(new SetThirdPartyAnalyticsAuthStatusRequest(event, isEnabled));
    }

    /**
     * Matches on canonical class names, so only the two request types here, plus those the
     * location helper accepts, count as relevant.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        return requestClassName.equals(MigrateAppSettingsRequest.class.getCanonicalName()) ||
                requestClassName.equals(SetThirdPartyAnalyticsAuthStatusRequest.class.getCanonicalName()) ||
                LocationRequestClientHelper.isUpdateRelevant(requestClassName);
    }

    /**
     * Delegates to the shared location helper, passing this client along.
     */
    @Override
    public void sendGetGeoServicesFeaturesRequest(int isFenceApp)
    {
        LocationRequestClientHelper.sendGetGeoServicesFeaturesRequest(this, isFenceApp);
    }
}

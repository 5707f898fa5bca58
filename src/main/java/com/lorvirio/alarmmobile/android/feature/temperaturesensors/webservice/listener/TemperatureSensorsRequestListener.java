/*
 * Listens for a thermostat list request. Once the base listener has handled a valid-token
 * response, it starts polling the given remote temperature sensors for the current customer
 * through the application's polling manager.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.util.ArrayList;

/**
 * Refreshes the thermostat list after remote temperature sensors were asked to update, and polls
 * those sensors until their new readings arrive.
 */
public class TemperatureSensorsRequestListener extends BaseModelRequestListener<GetThermostatsListResponse>
{
    /**
     * Stored as given, not copied here, and passed on when the response arrives.
     */
    private final ArrayList<Integer> mRemoteTemperatureSensorIds;

    public TemperatureSensorsRequestListener(BaseTokenRequest<GetThermostatsListResponse> request, AlarmApplication application,
                                             ArrayList<Integer> remoteTemperatureSensorIds)
    {
        super(request, application);
        mRemoteTemperatureSensorIds = remoteTemperatureSensorIds;
    }

    @Override
    protected void notifyTokenValid(GetThermostatsListResponse response)
    {
        super.notifyTokenValid(response);
        // Polling starts only after the base handling of the response and only on this valid-token
        // path; getCustomerId comes from the base listener.
        mApplication.getUberPollingManager().startPollingTemperatureSensors(mRemoteTemperatureSensorIds, getCustomerId());
    }
}

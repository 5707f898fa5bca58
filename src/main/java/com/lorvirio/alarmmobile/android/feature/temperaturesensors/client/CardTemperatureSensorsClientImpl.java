/*
 * Client for the temperature sensor dashboard card. It treats an update as relevant only when the
 * finished request's class name matches ThermostatsListRequest's canonical name, and its
 * constructor hands everything straight to AlarmClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.client;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class CardTemperatureSensorsClientImpl extends AlarmClientImpl {
    public CardTemperatureSensorsClientImpl(AlarmApplication app, IRequestProcessor processor, AlarmClient.AlarmClientListener listener) {
        super(app, processor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // The comparison runs on the constant side, so a null requestClassName gives false rather
        // than throwing. Any class name other than ThermostatsListRequest's canonical one is also
        // ignored.
        return ThermostatsListRequest.class.getCanonicalName().equals(requestClassName);
    }
}

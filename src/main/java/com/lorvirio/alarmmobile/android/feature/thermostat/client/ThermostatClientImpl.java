/*
 * Thermostat client that decides which background updates should refresh it and sends mode-change
 * requests. The parameter-based mode call builds a SetThermostatModeRequest from the state item
 * and passes it to the request-based call. That call logs an analytics event, attaches a listener
 * and queues the request on the shared processor.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.SetThermostatModeRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class ThermostatClientImpl extends AlarmClientImpl implements ThermostatClient {
    /**
     * Final, so a client's interest in dashboard updates is fixed when it is constructed.
     */
    private final boolean mShouldReceiveDashboardUpdates;

    public ThermostatClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener,
                                boolean shouldReceiveDashboardUpdates) {
        super(application, requestProcessor, listener);
        mShouldReceiveDashboardUpdates = shouldReceiveDashboardUpdates;
    }

    @Override
    public boolean isUpdateRelevant(String updateType) {
        // The match is on fully qualified class names. A ThermostatsListRequest update returns
        // true whatever the flag, a DashboardRequest update returns true only when the flag is
        // set, and anything else returns false; a null type throws.
        boolean shouldAutoRefresh = false;
        // Thermostat updates are always relevant
        if (updateType.equals(ThermostatsListRequest.class.getCanonicalName())) {
            shouldAutoRefresh = true;
            // Dashboard updates are only relevant if this client was asked to receive them.
        } else if (mShouldReceiveDashboardUpdates && updateType.equals(DashboardRequest.class.getCanonicalName())) {
            shouldAutoRefresh = true;
        }
        return shouldAutoRefresh;
    }

    @Override
    public void setThermostatModeRequest(SetThermostatModeRequest setThermostatModeRequest, ThermostatStateItem thermostatItem, int temperatureMode,
                                         String logType) {
        // Logging happens before queueing, so the event is recorded even if the request later
        // fails.
        ADCAnalyticsUtilsActions.logThermostatEvent(thermostatItem, mViewMetricLocation);

        // The listener gets the request, the application, the target mode, the state item and the
        // log type, and it is set before queueing so it is in place once the processor holds the
        // request.
        setThermostatModeRequest.setListener(new SetThermostatModeRequestListener(setThermostatModeRequest, mAlarmApplication, temperatureMode, thermostatItem,
                logType));

        // Queue the request.
        mRequestProcessor.queueRequest(setThermostatModeRequest);
    }

    @Override
    public void setThermostatModeRequest(int index, int temperatureMode, boolean saveFavorite, ThermostatStateItem thermostatItem, String logType, boolean
            enableHumidity) {

        final SetThermostatModeRequest setThermostatModeRequest;
        if (saveFavorite) {
            setThermostatModeRequest = new SetThermostatModeRequest(index, temperatureMode, thermostatItem.getTemperatureMode(),
                    thermostatItem.getProgrammingMode(), thermostatItem.getHeaterSetBack(),
                    thermostatItem.getHeaterSetBack(), enableHumidity);
        } else {
            setThermostatModeRequest = new SetThermostatModeRequest(index, temperatureMode, thermostatItem.getTemperatureMode(),
                    thermostatItem.getProgrammingMode(), thermostatItem.getHeaterSetBack(),
                    thermostatItem.getAcSetBack(), enableHumidity);
        }

        // Delegating to the request-based overload keeps logging, listener setup and queueing in
        // one place for both entry points.
        setThermostatModeRequest(setThermostatModeRequest, thermostatItem, temperatureMode, logType);
    }
}

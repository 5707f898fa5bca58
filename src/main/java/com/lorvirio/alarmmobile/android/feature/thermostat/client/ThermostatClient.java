/*
 * Declares two ways to ask for a thermostat mode change. One takes raw parameters plus favorite
 * and humidity flags, and the other takes an already built SetThermostatModeRequest; both carry
 * the state item and a log type.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

public interface ThermostatClient extends AlarmClient {

    void setThermostatModeRequest(int index, int temperatureMode, boolean saveFavorite, ThermostatStateItem thermostatItem, String logType, boolean
            enableHumidity);

    void setThermostatModeRequest(SetThermostatModeRequest setThermostatModeRequest, ThermostatStateItem thermostatItem, int temperatureMode, String
            logType);
}

/*
 * Reacts to the server's answer to a thermostat mode command. On a valid token it hands the
 * thermostat id, the desired state, the customer id and the log type to the application's polling
 * manager, then lets the base listener deliver the response as usual.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Once the server took the command, polls the thermostat until it reports the desired state.
 */
public class SetThermostatModeRequestListener extends BaseModelRequestListener<BaseCommandResponse> {
    /**
     * Kept from construction only so they can be passed unchanged to startPollingThermostat.
     */
    private final int mThermostatId;
    private final ThermostatStateItem mDesiredState;
    private final String mLogType;

    public SetThermostatModeRequestListener(SetThermostatModeRequest request, AlarmApplication application, int thermostatId,
                                            ThermostatStateItem desiredState, String logType) {
        super(request, application);
        mThermostatId = thermostatId;
        mDesiredState = desiredState;
        mLogType = logType;
    }

    @Override
    protected void notifyTokenValid(BaseCommandResponse response) {
        // The customer id comes from the base listener. Fields of mDesiredState may be null,
        // meaning that value was not part of the command.
        mApplication.getUberPollingManager().startPollingThermostat(mThermostatId, mDesiredState, getCustomerId(), mLogType);
        super.notifyTokenValid(response);
    }
}

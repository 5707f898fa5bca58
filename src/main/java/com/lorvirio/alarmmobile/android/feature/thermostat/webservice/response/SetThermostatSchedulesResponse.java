package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to saving a thermostat's schedule; on failure the error message says why.
 */
public class SetThermostatSchedulesResponse extends BaseCommandResponse {

    public boolean isHasError() {
        return !isSuccess();
    }
}

package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

/**
 * Answer to saving a thermostat's settings.
 */
public class SetThermostatSettingsResponse extends BaseCommandResponse {
}

/*
 * Holds the settings item read from the thermostat settings reply. The field starts as an empty
 * ThermostatSettingsItem, so the getter returns non-null until a caller passes null to the setter.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * The configurable settings of one thermostat.
 */
public class GetThermostatSettingsResponse extends BaseResponse {
    private ThermostatSettingsItem mThermostatSettingsItem = new ThermostatSettingsItem();

    public ThermostatSettingsItem getThermostatSettingsItem() {
        return mThermostatSettingsItem;
    }

    public void setThermostatSettingsItem(ThermostatSettingsItem thermostatSettingsItem) {
        mThermostatSettingsItem = thermostatSettingsItem;
    }
}

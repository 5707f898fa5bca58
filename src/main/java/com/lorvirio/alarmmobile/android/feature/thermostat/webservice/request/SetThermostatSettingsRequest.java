/*
 * Builds the SetThermostatSettings call in one go. The constructor turns every argument into a
 * post value, getAction names the server action, and doParseXml reads the command reply under
 * "stsr" into a SetThermostatSettingsResponse. The settings travel as one XML string wrapped in a
 * tscl element, while the sensor ids, combo logic and fan-on control travel as plain text values.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatHumidityControl;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatSettingsConfigurationItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves a thermostat's settings: its configurable values (as XML), the remote temperature sensors
 * it follows, combo logic, fan-on control and, when given, humidity control.
 */
public class SetThermostatSettingsRequest extends BaseDeviceIdTokenRequest<SetThermostatSettingsResponse> {

    public SetThermostatSettingsRequest(int customerId, int deviceId, boolean restoreDefaults, ArrayList<ThermostatSettingsConfigurationItem> settings,
                                        ArrayList<Integer> remoteTemperatureSensorIds, int comboLogic, int enableFanOnControl,
                                        ThermostatHumidityControl humidityControl) {
        super(customerId, deviceId);
        // Sent as the text "true" or "false".
        setPostData("RestoreDefaults", Boolean.toString(restoreDefaults));
        // Each setting writes its own XML fragment through serialize(), appended in list order. A
        // null or empty list still gives the bare wrapper "<tscl></tscl>", so SettingsXml is
        // always sent.
        StringBuilder settingsXml = new StringBuilder("<tscl>");
        if (settings != null) {
            for (ThermostatSettingsConfigurationItem setting : settings) {
                settingsXml.append(setting.serialize());
            }
        }
        settingsXml.append("</tscl>");
        setPostData("SettingsXml", settingsXml.toString());
        // The ids are formatted by the shared integer-list helper, as in
        // SetThermostatTemperatureSensorsRequest.
        setPostData("RemoteTemperatureSensorIds", BaseStringUtils.buildIntegerList(remoteTemperatureSensorIds));
        setPostData("ComboLogic", Integer.toString(comboLogic));
        setPostData("EnableFanOnControl", Integer.toString(enableFanOnControl));
        // Without humidity control, the three humidity keys are left out of the post entirely
        // rather than sent as defaults. With it, the enabled flag goes as "true" or "false" and
        // both set points go as decimal integers.
        if (humidityControl != null) {
            setPostData("HumidityControlEnabled", Boolean.toString(humidityControl.isHumidityControlEnabled()));
            setPostData("HumidifySetpoint", Integer.toString(humidityControl.getHumidifySetpoint()));
            setPostData("DehumidifySetpoint", Integer.toString(humidityControl.getDehumidifySetpoint()));
        }
    }

    @Override
    protected String getAction() {
        return "SetThermostatSettings";
    }

    @Override
    protected SetThermostatSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("stsr", new SetThermostatSettingsResponse()).parse(parser);
    }
}

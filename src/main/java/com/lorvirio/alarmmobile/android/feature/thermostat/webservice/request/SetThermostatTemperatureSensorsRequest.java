/*
 * Builds the SetThermostatTemperatureSensors call. The constructor posts the chosen sensor ids and
 * the preset key, and getAction names the server action. doParseXml reads the plain command reply
 * into a BaseCommandResponse, since no extra fields are read.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Chooses the remote temperature sensors (and the thermostat itself, by its own id) whose
 * temperatures the thermostat follows, for a peak preset (0 = always).
 */
public class SetThermostatTemperatureSensorsRequest extends BaseDeviceIdTokenRequest<BaseCommandResponse> {

    public SetThermostatTemperatureSensorsRequest(int customerId, int deviceId, ArrayList<Integer> sensorIds, int presetKey) {
        super(customerId, deviceId);
        // The ids go as one text value built by the shared integer-list helper. The preset key
        // goes as a decimal string, so a key of 0 is sent as "0".
        setPostData("SensorIds", BaseStringUtils.buildIntegerList(sensorIds));
        setPostData("PresetKey", Integer.toString(presetKey));
    }

    @Override
    protected String getAction() {
        return "SetThermostatTemperatureSensors";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("sttsr", new BaseCommandResponse()).parse(parser);
    }
}

/*
 * Sends the "SetThermostatFanMode" command for one device with the fan mode and duration as post
 * data. The reply is read as a generic command response rooted at "stfmr".
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets a thermostat's fan mode, running for the given hours (0 = no limit).
 */
public class SetThermostatFanModeRequest extends BaseDeviceIdTokenRequest<BaseCommandResponse> {

    public SetThermostatFanModeRequest(int customerId, int deviceId, int fanMode, int duration) {
        super(customerId, deviceId);
        // Both values are posted as plain decimal strings, e.g. fan mode 6 with duration 2 posts
        // "6" under FanMode and "2" under Duration. No range check is made here.
        setPostData("FanMode", Integer.toString(fanMode));
        setPostData("Duration", Integer.toString(duration));
    }

    @Override
    protected String getAction() {
        return "SetThermostatFanMode";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CommandResponseParser<>("stfmr", new BaseCommandResponse()).parse(parser);
    }
}

/*
 * Builds the "GetThermostatSettings" call for one customer and device. The two ids go to the base
 * token request, and the reply is parsed by GetThermostatSettingsResponseParser into a
 * GetThermostatSettingsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.GetThermostatSettingsResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the configurable settings of one thermostat.
 */
public class GetThermostatSettingsRequest extends BaseDeviceIdTokenRequest<GetThermostatSettingsResponse> {

    public GetThermostatSettingsRequest(int customerId, int deviceId) {
        super(customerId, deviceId);
    }

    @Override
    protected String getAction() {
        return "GetThermostatSettings";
    }

    @Override
    protected GetThermostatSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so no parser state carries over between responses.
        return new GetThermostatSettingsResponseParser().parse(parser);
    }
}

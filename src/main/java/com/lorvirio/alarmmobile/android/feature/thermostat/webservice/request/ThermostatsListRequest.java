package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.GetThermostatsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the thermostats and remote temperature sensors of the customer. With updateFromDevices the
 * server first asks the thermostats for their state; the fresh values then come by polling.
 */
public class ThermostatsListRequest extends BaseTokenRequest<GetThermostatsListResponse> {
    private final boolean mUpdateFromDevices;

    public ThermostatsListRequest(int customerId, boolean updateFromDevices, boolean includeDetails) {
        super(customerId);
        mUpdateFromDevices = updateFromDevices;
        setPostData("UpdateFromDevices", Boolean.toString(updateFromDevices));
        setPostData("IncludeDetails", Boolean.toString(includeDetails));
    }

    public boolean isUpdateFromDevices() {
        return mUpdateFromDevices;
    }

    @Override
    protected String getAction() {
        return "GetThermostatsList";
    }

    @Override
    protected GetThermostatsListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetThermostatsListResponseParser().parse(parser);
    }
}

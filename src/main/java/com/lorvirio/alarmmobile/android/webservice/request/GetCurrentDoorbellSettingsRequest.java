/*
 * Reads a doorbell camera's settings under "GetCurrentDoorbellSettings". The device id is sent by
 * BaseDeviceIdTokenRequest, and GetCurrentDoorbellSettingsResponseParser parses the answer.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetCurrentDoorbellSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks what a doorbell camera can set and its current settings.
 */
public class GetCurrentDoorbellSettingsRequest extends BaseDeviceIdTokenRequest<GetCurrentDoorbellSettingsResponse>
{
    public GetCurrentDoorbellSettingsRequest(int deviceId, int customerId)
    {
        // The constructor takes the device id first but passes the customer id first to super, so
        // callers must use this order.
        super(customerId, deviceId);
    }

    @Override
    protected String getAction()
    {
        return "GetCurrentDoorbellSettings";
    }

    @Override
    protected GetCurrentDoorbellSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetCurrentDoorbellSettingsResponseParser().parse(parser);
    }
}

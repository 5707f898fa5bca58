/*
 * Requests the device list under "GetDeviceList" with only the base token fields and hands parsing
 * to DeviceListResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DeviceListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDeviceListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the devices of the system, so history rows can show each device's kind.
 */
public class DeviceListRequest extends BaseTokenRequest<GetDeviceListResponse>
{
    public DeviceListRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetDeviceList";
    }

    @Override
    protected GetDeviceListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The parser builds the GetDeviceListResponse; this method adds nothing to it.
        return new DeviceListResponseParser().parse(parser);
    }
}

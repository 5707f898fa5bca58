/*
 * Builds the GetPowerOutageRadii server call for one customer. The customer id goes to the base
 * request, getAction names the action, and doParseXml turns the reply XML into a
 * GetPowerOutageRadiiResponse through a new PowerOutageRadiiResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.PowerOutageRadiiResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the power outage areas reported around the customer's system.
 */
public class GetPowerOutageRadiiRequest extends BaseTokenRequest<GetPowerOutageRadiiResponse>
{
    /**
     * Takes only the customer id and adds no post fields.
     */
    public GetPowerOutageRadiiRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetPowerOutageRadii";
    }

    @Override
    protected GetPowerOutageRadiiResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Each reply gets its own parser instance.
        return new PowerOutageRadiiResponseParser().parse(parser);
    }
}

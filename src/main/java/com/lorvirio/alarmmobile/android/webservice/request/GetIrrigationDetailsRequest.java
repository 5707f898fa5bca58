/*
 * Builds the GetIrrigationDetails server call for one customer. The constructor hands only the
 * customer id to the base request, getAction names the action, and doParseXml passes the reply's
 * pull parser to a new GetIrrigationDetailsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetIrrigationDetailsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the customer's irrigation controllers, their zones and schedules.
 */
public class GetIrrigationDetailsRequest extends BaseTokenRequest<GetIrrigationDetailsResponse>
{
    /**
     * Sets no post fields of its own; the customer id is its only input.
     */
    public GetIrrigationDetailsRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetIrrigationDetails";
    }

    @Override
    protected GetIrrigationDetailsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply, so no parse state is shared between calls.
        return new GetIrrigationDetailsResponseParser().parse(parser);
    }
}

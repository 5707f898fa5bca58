/*
 * Requests the customer's action sets under the "GetActionSets" action. The only post data is what
 * the BaseTokenRequest constructor adds for the customer id.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetActionSetsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the scenes of the customer.
 */
public class ActionSetsRequest extends BaseTokenRequest<GetActionSetsResponse>
{
    public ActionSetsRequest(int customerId)
    {
        super(customerId);

    }

    @Override
    protected String getAction()
    {
        return "GetActionSets";
    }

    @Override
    protected GetActionSetsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Parsing is left entirely to GetActionSetsResponseParser, which receives the parser
        // positioned at the response body.
        return new GetActionSetsResponseParser().parse(parser);
    }
}

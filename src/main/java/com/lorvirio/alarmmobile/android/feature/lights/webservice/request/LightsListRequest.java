/*
 * Binds the "GetLightsList" action to GetLightsListResponseParser on top of BaseTokenRequest,
 * which takes the customer id. LightsFragment queues one on each refresh and matches its answers
 * by this class's canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request;

import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.GetLightsListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Gets the customer's lights and light groups.
 */
public class LightsListRequest extends BaseTokenRequest<GetLightsListResponse>
{
    public LightsListRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetLightsList";
    }

    @Override
    protected GetLightsListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is used for each answer, so no parse state carries over between requests.
        return new GetLightsListResponseParser().parse(parser);
    }
}

/*
 * Parses the "gaptcr" billing answer, adding the terms text to the common billing attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetAutoPayTermsAndConditionsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the gaptcr response: the terms in the "tc" attribute.
 */
public class GetAutoPayTermsAndConditionsResponseParser extends BaseBillingResponseParser<GetAutoPayTermsAndConditionsResponse>
{
    @Override
    protected GetAutoPayTermsAndConditionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetAutoPayTermsAndConditionsResponse response = new GetAutoPayTermsAndConditionsResponse();
        // The root name "gaptcr" is passed to the shared parseResponse, which drives the
        // parseAttributes override below.
        parseResponse("gaptcr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetAutoPayTermsAndConditionsResponse response, XmlPullParser parser)
    {
        // The base billing attributes are read first, then the terms; a missing "tc" gives an
        // empty string.
        super.parseAttributes(response, parser);
        response.setTermsAndConditions(getString(parser, "tc", ""));
    }
}

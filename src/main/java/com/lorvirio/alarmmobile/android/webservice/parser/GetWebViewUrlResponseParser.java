/*
 * Parses the "gwvur" answer, adding the web view URL and a success code to the common response
 * attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gwvur" response: "url" the page to load, "s" the success code.
 */
public class GetWebViewUrlResponseParser extends BaseResponseParser<GetWebViewUrlResponse>
{
    @Override
    protected GetWebViewUrlResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetWebViewUrlResponse response = new GetWebViewUrlResponse();
        parseResponse("gwvur", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetWebViewUrlResponse response, XmlPullParser parser)
    {
        // Common attributes are read first; a missing "url" gives an empty string and a missing
        // "s" gives 0.
        super.parseAttributes(response, parser);
        response.setWebViewUrl(getString(parser, "url", ""));
        response.setSuccess(getInteger(parser, "s", 0));
    }
}

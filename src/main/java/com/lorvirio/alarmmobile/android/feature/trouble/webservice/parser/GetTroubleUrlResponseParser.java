/*
 * doParse creates an empty response and lets the base parseResponse fill it from the "gtur"
 * element. parseAttributes then supplies the page URL and the success code.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "gtur" reply like a web view URL reply: the page address and the success code.
 */
public class GetTroubleUrlResponseParser extends BaseResponseParser<GetTroubleUrlResponse> {
    @Override
    protected GetTroubleUrlResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetTroubleUrlResponse response = new GetTroubleUrlResponse();
        parseResponse("gtur", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetTroubleUrlResponse response, XmlPullParser parser) {
        // The base attributes are read first, so the two values below win over any the base sets
        // for the same fields. A missing url gives "" and a missing s gives 0.
        super.parseAttributes(response, parser);
        response.setWebViewUrl(getString(parser, "url", ""));
        response.setSuccess(getInteger(parser, "s", 0));
    }
}

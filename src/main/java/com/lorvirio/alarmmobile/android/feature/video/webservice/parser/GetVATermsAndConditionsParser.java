/*
 * Builds a GetVATermsAndConditionsResponse from a gvatcr element, adding one boolean attribute to
 * the base ones.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <gvatcr hat="true|false"/>.
 */
public class GetVATermsAndConditionsParser extends BaseResponseParser<GetVATermsAndConditionsResponse> {
    @Override
    protected GetVATermsAndConditionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetVATermsAndConditionsResponse response = new GetVATermsAndConditionsResponse();
        parseResponse("gvatcr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetVATermsAndConditionsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // With false passed as the default, a reply without hat reads as not accepted, which keeps
        // the terms being asked for.
        response.setHasAcceptedTerms(getBoolean(parser, "hat", false));
    }
}

/*
 * Builds a StartFullDuplexResponse from an sfdr element. No hooks are overridden, so only the base
 * parser reads anything.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.StartFullDuplexResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <sfdr/> with the base response attributes.
 */
public class StartFullDuplexResponseParser extends BaseResponseParser<StartFullDuplexResponse> {
    @Override
    protected StartFullDuplexResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new response per call, so parses share no state.
        StartFullDuplexResponse response = new StartFullDuplexResponse();
        parseResponse("sfdr", response, parser);
        return response;
    }
}

/*
 * Builds an EndLiveStreamResponse from an elsr element, reading the base attributes and then an
 * error flag and error text added by the parseAttributes override.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndLiveStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <elsr/> with the base response attributes.
 */
public class EndLiveStreamResponseParser extends BaseResponseParser<EndLiveStreamResponse> {
    @Override
    protected EndLiveStreamResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        EndLiveStreamResponse response = new EndLiveStreamResponse();
        parseResponse("elsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(EndLiveStreamResponse response, XmlPullParser parser) {
        // The base attributes are read first, then the he and e attributes of the same start tag.
        super.parseAttributes(response, parser);
        response.setHasError(getBoolean(parser, "he", false));
        // Unlike GetLiveVideoStreamResponseParser, the error text is read whether or not the error
        // flag is set.
        response.setError(getString(parser, "e", ""));
    }
}

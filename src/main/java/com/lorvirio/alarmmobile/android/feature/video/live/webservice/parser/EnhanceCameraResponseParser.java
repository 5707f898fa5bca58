/*
 * Turns the XML answer to an enhance request into an EnhanceCameraResponse. doParse makes an empty
 * response and passes it, with the element name ecr, to the base parser's parseResponse, then
 * returns it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <ecr crs="0"/> with the base response attributes.
 */
public class EnhanceCameraResponseParser extends BaseCameraResponseParser<EnhanceCameraResponse> {
    @Override
    protected EnhanceCameraResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        EnhanceCameraResponse response = new EnhanceCameraResponse();
        // The name passed here is what ties this parser to the ecr element; the unenhance parser
        // differs only in passing ucr.
        parseResponse("ecr", response, parser);
        return response;
    }
}

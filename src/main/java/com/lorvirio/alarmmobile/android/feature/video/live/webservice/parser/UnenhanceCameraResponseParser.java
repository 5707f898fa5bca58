/*
 * Turns the XML answer to an unenhance request into an UnenhanceCameraResponse. doParse makes an
 * empty response and passes it, with the element name ucr, to the base parser's parseResponse,
 * then returns it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <ucr crs="0"/> with the base response attributes.
 */
public class UnenhanceCameraResponseParser extends BaseCameraResponseParser<UnenhanceCameraResponse> {
    @Override
    protected UnenhanceCameraResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        UnenhanceCameraResponse response = new UnenhanceCameraResponse();
        // The name passed here is what ties this parser to the ucr element; the enhance parser
        // differs only in passing ecr.
        parseResponse("ucr", response, parser);
        return response;
    }
}

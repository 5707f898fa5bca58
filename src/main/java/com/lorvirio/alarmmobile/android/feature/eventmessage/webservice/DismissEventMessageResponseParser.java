/*
 * Parses the dismiss reply under the root "demr". The base fills every field, since the response
 * adds none of its own.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DismissEventMessageResponseParser extends BaseResponseParser<DismissEventMessageResponse> {
    @Override
    protected DismissEventMessageResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DismissEventMessageResponse response = new DismissEventMessageResponse();
        // The root name must match the reply's element.
        parseResponse("demr", response, parser);
        return response;
    }
}

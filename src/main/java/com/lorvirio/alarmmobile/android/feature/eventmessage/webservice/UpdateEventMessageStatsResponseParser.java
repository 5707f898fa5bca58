/*
 * Parses the stats update reply under the root "uemsr". The response has no fields of its own, so
 * the base reads everything.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateEventMessageStatsResponseParser extends BaseResponseParser<UpdateEventMessageStatsResponse> {
    @Override
    protected UpdateEventMessageStatsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        UpdateEventMessageStatsResponse response = new UpdateEventMessageStatsResponse();
        parseResponse("uemsr", response, parser);
        // The root name must match the reply's element.
        return response;
    }
}

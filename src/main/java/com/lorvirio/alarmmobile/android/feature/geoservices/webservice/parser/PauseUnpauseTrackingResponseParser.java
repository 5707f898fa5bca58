/*
 * Reads the geo-services "puptr" answer to pausing or resuming tracking. doParse makes an empty
 * PauseUnpauseTrackingResponse and has the geo-fence base parser's parseResponse fill it from the
 * "puptr" element.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse;
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "puptr" answer (result status "rs" only).
 */
public class PauseUnpauseTrackingResponseParser extends BaseGeoFenceResponseParser<PauseUnpauseTrackingResponse>
{
    @Override
    protected PauseUnpauseTrackingResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Each call makes a new response, so no state carries over between parses.
        PauseUnpauseTrackingResponse response = new PauseUnpauseTrackingResponse();
        parseResponse("puptr", response, parser);
        return response;
    }
}

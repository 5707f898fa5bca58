/*
 * Turns the "dfr" answer to a fence deletion into a DeleteFenceResponse. doParse makes an empty
 * response and hands it, with the element name, to the inherited parseResponse, which reads the
 * parser into it. The response type adds no fields of its own.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "dfr" answer (common attributes only).
 */
public class DeleteFenceResponseParser extends BaseResponseParser<DeleteFenceResponse>
{
    @Override
    protected DeleteFenceResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        DeleteFenceResponse response = new DeleteFenceResponse();
        parseResponse("dfr", response, parser);
        return response;
    }
}

/*
 * Builds an AddEditFenceResponse from a reply rooted at "aefr", leaving all reading to
 * BaseResponseParser's parseResponse. Each parse creates a fresh response object, so no state is
 * shared between replies.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "aefr" answer (common attributes only).
 */
public class AddEditFenceResponseParser extends BaseResponseParser<AddEditFenceResponse>
{
    @Override
    protected AddEditFenceResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        AddEditFenceResponse response = new AddEditFenceResponse();
        parseResponse("aefr", response, parser);
        return response;
    }
}

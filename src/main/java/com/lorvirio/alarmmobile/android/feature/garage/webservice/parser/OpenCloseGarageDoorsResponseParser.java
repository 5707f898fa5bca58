/*
 * Builds an OpenCloseGarageDoorsResponse from a reply rooted at "ocgdr", leaving all reading to
 * the base parser's parseResponse. Each parse creates a new response object.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseGarageDoorsResponseParser extends BaseResponseParser<OpenCloseGarageDoorsResponse>
{
    @Override
    protected OpenCloseGarageDoorsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The response type declares no fields beyond those of BaseResponse.
        final OpenCloseGarageDoorsResponse response = new OpenCloseGarageDoorsResponse();
        // Only the base nodes of the reply are read.
        parseResponse("ocgdr", response, parser);
        return response;
    }
}

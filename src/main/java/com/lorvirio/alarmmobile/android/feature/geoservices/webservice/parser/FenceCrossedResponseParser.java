/*
 * Reads the geo-services "fcr" answer to a fence crossing report. doParse makes an empty
 * FenceCrossedResponse and has the geo-fence base parser's parseResponse fill it from the "fcr"
 * element, adding nothing of its own.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse;
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "fcr" answer (result status "rs" only).
 */
public class FenceCrossedResponseParser extends BaseGeoFenceResponseParser<FenceCrossedResponse>
{
    @Override
    protected FenceCrossedResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        FenceCrossedResponse response = new FenceCrossedResponse();
        parseResponse("fcr", response, parser);
        return response;
    }
}

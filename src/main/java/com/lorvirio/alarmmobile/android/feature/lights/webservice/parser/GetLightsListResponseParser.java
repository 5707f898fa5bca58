/*
 * Adds two child-list parsers to the BaseResponseParser walk. doParse creates an empty response
 * and lets parseResponse read the "gllr" element, which hands child element names to
 * parseInnerNode. Any name other than "lil" or "gil" is passed to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.LightGroupItemListParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Parses the "gllr" answer: lights in "lil", light groups in "gil".
 */
public class GetLightsListResponseParser extends BaseResponseParser<GetLightsListResponse>
{
    @Override
    protected GetLightsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetLightsListResponse response = new GetLightsListResponse();
        parseResponse("gllr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetLightsListResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        if ("lil".equals(name))
        {
            // A new parser is made for each list element, and lights are read with its default
            // "li" item name.
            response.setLightItems(new LightItemListParser().parse(parser));
        }
        else if ("gil".equals(name))
        {
            response.setLightGroupItems(new LightGroupItemListParser().parse(parser));
        }
        else
        {
            // Names other than the two lists are still handled by BaseResponseParser's own rules.
            super.parseInnerNode(name, response, parser);
        }
    }
}

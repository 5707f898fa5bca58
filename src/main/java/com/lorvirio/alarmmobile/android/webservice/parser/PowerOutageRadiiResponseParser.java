/*
 * Builds a GetPowerOutageRadiiResponse from an element named "gporr". doParse creates the empty
 * response and hands it, with that root name, to the inherited parseResponse. The overrides below
 * supply this type's handling: an "rl" child is read through RadiusListParser and stored as the
 * radius list, and every other child name and all attributes are left to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PowerOutageRadiiResponseParser extends BaseResponseParser<GetPowerOutageRadiiResponse>
{
    @Override
    protected GetPowerOutageRadiiResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetPowerOutageRadiiResponse response = new GetPowerOutageRadiiResponse();
        parseResponse("gporr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetPowerOutageRadiiResponse obj, XmlPullParser parser)
    {
        // Adds nothing beyond the base attributes; no response-specific attribute is read.
        super.parseAttributes(obj, parser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetPowerOutageRadiiResponse obj, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (nodeName)
        {
            case "rl":
                obj.setRadiusList(new RadiusListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(nodeName, obj, parser);
                break;
        }
    }
}

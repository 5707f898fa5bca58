/*
 * Parses the "gidr" answer. Its one special child is the "icl" list of irrigation controllers, and
 * other children go to the base response handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gidr" answer; its controllers are in an "icl" child ("ici" items).
 */
public class GetIrrigationDetailsResponseParser extends BaseResponseParser<GetIrrigationDetailsResponse>
{
    @Override
    protected GetIrrigationDetailsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetIrrigationDetailsResponse response = new GetIrrigationDetailsResponse();
        parseResponse("gidr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetIrrigationDetailsResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        if ("icl".equals(name))
        {
            // A new list parser reads the "ici" controllers inside "icl", and the result replaces
            // any list already on the response.
            response.setIrrigationControllerList(new IrrigationControllerItemListParser().parse(parser));
        }
        else
        {
            // Any other child name is passed on unchanged to the base class.
            super.parseInnerNode(name, response, parser);
        }
    }
}

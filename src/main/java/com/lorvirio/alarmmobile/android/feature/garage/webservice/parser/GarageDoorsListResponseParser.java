/*
 * Builds a GetGarageDoorsListResponse from a reply rooted at "gdlr". The base class's
 * parseResponse drives the walk and hands inner nodes to parseInnerNode, where this class handles
 * only "gdil" and fills the door list from it.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Response parser for the garage doors list ("gdlr", list node "gdil").
 */
public class GarageDoorsListResponseParser extends BaseResponseParser<GetGarageDoorsListResponse>
{
    @Override
    protected GetGarageDoorsListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final GetGarageDoorsListResponse response = new GetGarageDoorsListResponse();
        parseResponse("gdlr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String innerNodeName, GetGarageDoorsListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        if ("gdil".equals(innerNodeName))
        {
            // The no-argument list parser reads each door from a "gdi" element.
            response.setGarageDoorsList(new GarageDoorItemListParser().parse(parser));
        }
        else
        {
            // Every other node gets the base handling unchanged.
            super.parseInnerNode(innerNodeName, response, parser);
        }
    }
}

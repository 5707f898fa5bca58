/*
 * Builds a GetAllFencesResponse from XML. doParse hands the gafr root element to the base parser's
 * parseResponse, and the base parser calls parseInnerNode for each child node. A gfl child is
 * parsed here into the fence list, and any other node name falls back to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse;
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesResponseParser extends BaseGeoFenceResponseParser<GetAllFencesResponse>
{
    @Override
    protected GetAllFencesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetAllFencesResponse response = new GetAllFencesResponse();
        // gafr is the root element name this response is parsed under.
        parseResponse("gafr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, GetAllFencesResponse response, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        switch (nodeName) {
            case "gfl":
                // The same pull parser is passed on, so the list parser reads the gfl children
                // from the parser's current position.
                GeoFenceItemListParser parserList = new GeoFenceItemListParser();
                ArrayList<GeoFenceItem> fencesList = parserList.parse(parser);
                response.setGeoFencesList(fencesList);
                break;

            default:
                // Nodes other than gfl are left to the base class instead of being skipped here.
                super.parseInnerNode(nodeName, response, parser);
                break;
        }
    }
}

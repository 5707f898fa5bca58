/*
 * Parses a list of geofence items from XML: ArrayListParser runs the loop and calls back here for
 * each element named gfi.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GeoFenceItemListParser extends ArrayListParser<GeoFenceItem>
{
    @Override
    protected String getListElementName()
    {
        return "gfi";
    }

    @Override
    protected GeoFenceItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Each element gets a new GeoFenceItemParser, so no item parser state carries over between
        // items.
        return new GeoFenceItemParser().parse(parser);
    }
}

/*
 * Reads one "gfi" fence item: the geo-services base parser sets its shared attributes first, then
 * this class adds the customer id from "cid".
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceItemParser;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one "gfi" fence: the geo-services attributes plus the customer ("cid").
 */
public class GeoFenceItemParser extends BaseGeoFenceItemParser
{
    @Override
    protected void parseAttributes(GeoFenceItem item, XmlPullParser parser)
    {
        super.parseAttributes(item, parser);
        // 0 is passed to getInteger as the fallback value.
        item.setCustomerId(getInteger(parser, "cid", 0));
    }
}

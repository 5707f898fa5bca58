/*
 * Builds one GeoFenceItem from the attributes of the XML element the parser is positioned on,
 * leaving the customer ids at 0.
 */
package com.lorvirio.alarmmobile.geoservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseGeoFenceItemParser extends BaseParser<GeoFenceItem> {

    @Override
    protected GeoFenceItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GeoFenceItem item = new GeoFenceItem();
        parseAttributes(item, parser);
        return item;
    }

    protected void parseAttributes(GeoFenceItem item, XmlPullParser parser) {
        // fn may be absent and gives a null name. Any other missing attribute makes
        // getAttributeValue return null, so Long.parseLong or Integer.parseInt throws
        // NumberFormatException and Double.parseDouble throws NullPointerException, ending the
        // parse.
        item.setFenceId(Long.parseLong(parser.getAttributeValue(null, "fi")));
        item.setFenceName(parser.getAttributeValue(null, "fn"));
        item.setCenterLatitude(Double.parseDouble(parser.getAttributeValue(null, "clat")));
        item.setCenterLongitude(Double.parseDouble(parser.getAttributeValue(null, "clong")));
        item.setInsideRadiusMeters(Integer.parseInt(parser.getAttributeValue(null, "ir")));
        item.setOutsideRadiusMeters(Integer.parseInt(parser.getAttributeValue(null, "or")));
        item.setFenceType(Integer.parseInt(parser.getAttributeValue(null, "ft")));
    }
}

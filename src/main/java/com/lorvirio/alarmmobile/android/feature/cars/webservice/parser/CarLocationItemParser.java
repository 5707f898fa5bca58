/*
 * Fills a CarLocationItem from the current tag's attributes without moving the parser. Missing
 * numbers fall back to 0, so a position of 0,0 can mean the attributes were absent; the date stays
 * raw text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Attributes lat, lng, h (heading) and ld (date, GMT).
 */
public class CarLocationItemParser extends BaseParser<CarLocationItem> {

    @Override
    protected CarLocationItem doParse(XmlPullParser parser) {
        CarLocationItem item = new CarLocationItem();
        item.setLatitude(getDouble(parser, "lat", 0));
        item.setLongitude(getDouble(parser, "lng", 0));
        item.setHeading(getDouble(parser, "h", 0));
        item.setLocationDateUtc(getString(parser, "ld", ""));
        return item;
    }
}

/*
 * Parses a list of car locations under the fixed element name "cli", building each one with a new
 * CarLocationItemParser. GetTripRouteResponseParser uses it for the route's "r" element.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarLocationItemListParser extends ArrayListParser<CarLocationItem> {

    private String mListElementName = "cli";

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CarLocationItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return new CarLocationItemParser().parse(xmlPullParser);
    }
}

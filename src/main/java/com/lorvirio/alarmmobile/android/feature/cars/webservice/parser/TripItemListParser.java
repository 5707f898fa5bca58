/*
 * Parses a list of trips under the fixed element name "ti" and passes that name to each
 * TripItemParser. CarItemParser calls TripItemParser directly with "lt" to read a single last
 * trip.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripItemListParser extends ArrayListParser<TripItem> {

    private String mListElementName = "ti";

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected TripItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return new TripItemParser(mListElementName).parse(xmlPullParser);
    }
}

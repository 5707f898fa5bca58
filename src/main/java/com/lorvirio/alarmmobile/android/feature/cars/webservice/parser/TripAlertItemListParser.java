/*
 * Parses a list of trip alerts under the fixed element name "tai", building each with a new
 * TripAlertItemParser. That parser also expects "tai" as its item name, so the two names must stay
 * equal.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripAlertItemListParser extends ArrayListParser<TripAlertItem> {

    private String mListElementName = "tai";

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected TripAlertItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return new TripAlertItemParser().parse(xmlPullParser);
    }
}

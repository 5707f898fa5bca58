/*
 * Parses a list of CarItem elements named "cai" by default, or by the constructor argument. The
 * same name goes to each CarItemParser, so it can recognize the element that carries the car's
 * attributes. GetCarsListResponseParser uses the default constructor.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarItemListParser extends ArrayListParser<CarItem> {

    private String mListElementName;

    public CarItemListParser() {
        mListElementName = "cai";
    }

    public CarItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CarItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        return new CarItemParser(mListElementName).parse(xmlPullParser);
    }
}

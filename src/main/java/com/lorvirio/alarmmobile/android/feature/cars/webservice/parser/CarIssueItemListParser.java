/*
 * Parses a list of car issues. The constructor's name is both the list's element name and the item
 * name handed to each CarIssueItemParser, which reads an issue's attributes from the start tag
 * with that name. CarItemParser uses "cii".
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarIssueItemListParser extends ArrayListParser<CarIssueItem> {

    private String mListElementName;

    public CarIssueItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CarIssueItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // If this name did not match the element, CarIssueItemParser would never call
        // parseAttributes and the item would keep its defaults.
        return new CarIssueItemParser(mListElementName).parse(xmlPullParser);
    }
}

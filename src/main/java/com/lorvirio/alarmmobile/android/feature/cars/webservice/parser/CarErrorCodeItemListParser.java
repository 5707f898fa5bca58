/*
 * Parses a list of car error code items whose element name is set at construction, building each
 * element with a fresh CarErrorCodeItemParser. CarIssueItemParser creates this parser with "ceci"
 * when it meets an "ecl" element.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarErrorCodeItemListParser extends ArrayListParser<CarErrorCodeItem> {

    private String mListElementName;

    public CarErrorCodeItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected CarErrorCodeItem doParseListElement(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // A new item parser is made per element, so no parser state carries over from one error
        // code to the next.
        return new CarErrorCodeItemParser().parse(xmlPullParser);
    }
}

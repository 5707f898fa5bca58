/*
 * Parses a repeated list of sensor status items, delegating each element to a new
 * SensorStatusItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SensorStatusItemListParser extends ArrayListParser<SensorStatusItem>{
    /**
     * Defaults to "ocbs"; the one-argument constructor lets a caller read the same item type under
     * another element name.
     */
    private String mListElementName = "ocbs";

    public SensorStatusItemListParser() {
    }

    public SensorStatusItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected SensorStatusItem doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {

        // Each element gets a new item parser, so no parser instance is shared between items.
        return new SensorStatusItemParser().parse(pullParser);
    }

    @Override
    protected String getListElementName() {

        return mListElementName;
    }
}

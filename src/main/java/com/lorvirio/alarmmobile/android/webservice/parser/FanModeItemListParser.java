/*
 * Reads a list of fan modes whose items are "fm" elements, parsing each one with a new
 * FanModeItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FanModeItemListParser extends ArrayListParser<FanMode> {
    /**
     * The item element name is set here instead of being passed in, unlike the list parsers in
     * this package that take it through their constructor.
     */
    private String mListElementName = "fm";

    @Override
    protected FanMode doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new FanModeItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

/*
 * Parses a list of digital locker fields. Each "dlfi" element is turned into a
 * DigitalLockerFieldItem by a new DigitalLockerFieldParser, and the inherited ArrayListParser
 * collects the results.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DigitalLockerFieldsListParser extends ArrayListParser<DigitalLockerFieldItem> {

    @Override
    protected String getListElementName() {
        // Only elements with this name are treated as list entries.
        return "dlfi";
    }

    @Override
    protected DigitalLockerFieldItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DigitalLockerFieldParser().parse(parser);
    }
}

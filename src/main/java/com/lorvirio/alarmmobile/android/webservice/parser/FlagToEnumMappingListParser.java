/*
 * Reads a list of flag-to-enum mappings whose item element name is supplied by the caller,
 * building each item with FlagToEnumMappingListItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessInstallEnumToFlagMapping;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlagToEnumMappingListParser extends ArrayListParser<WirelessInstallEnumToFlagMapping> {

    private String mListElementName;

    public FlagToEnumMappingListParser(String listItemName)
    {
        mListElementName = listItemName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessInstallEnumToFlagMapping doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The same element name is passed on to the item parser, and a new item parser is created
        // for each element in the list.
        return new FlagToEnumMappingListItemParser(mListElementName).parse(parser);
    }
}

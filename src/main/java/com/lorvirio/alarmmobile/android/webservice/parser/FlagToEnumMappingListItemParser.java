/*
 * Turns one element into a WirelessInstallEnumToFlagMapping by reading its integer "en" code and
 * its "fl" mapping text from the element's attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessInstallEnumToFlagMapping;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlagToEnumMappingListItemParser extends BaseParser<WirelessInstallEnumToFlagMapping> {
    private String mListItemName;

    public FlagToEnumMappingListItemParser(String listItemName) {
        super();

        mListItemName = listItemName;
    }

    @Override
    protected WirelessInstallEnumToFlagMapping doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        WirelessInstallEnumToFlagMapping item = new WirelessInstallEnumToFlagMapping();
        parseAttributes(item, parser);
        return item;
    }

    protected void parseAttributes(WirelessInstallEnumToFlagMapping itemList, XmlPullParser parser) {
        // Integer.parseInt throws NumberFormatException when "en" holds non-numeric text, so a
        // malformed attribute stops the parsing of this item; 0 is passed as the fallback for an
        // absent attribute.
        itemList.setmEnum(Integer.parseInt(getAttributeValue(parser, null, "en", 0)));
        itemList.setmMapping(getAttributeValue(parser, null, "fl", ""));
    }
}

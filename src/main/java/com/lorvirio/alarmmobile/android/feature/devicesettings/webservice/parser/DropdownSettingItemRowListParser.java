/*
 * Collects dropdown rows from a list of "ddsr" elements, building each row with a new
 * DropdownSettingItemRowParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse dropdown settings into a Dropdown Row list
 */

public class DropdownSettingItemRowListParser extends ArrayListParser<DropdownSettingItemRow> {


    @Override
    protected DropdownSettingItemRow doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DropdownSettingItemRowParser().parse(parser);
    }

    /**
     * The element name is fixed here, unlike BaseSettingListParser, where the tag comes from its
     * constructor.
     */
    @Override
    protected String getListElementName() {
        return "ddsr";
    }
}

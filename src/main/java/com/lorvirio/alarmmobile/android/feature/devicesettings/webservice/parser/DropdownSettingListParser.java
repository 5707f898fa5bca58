/*
 * Collects dropdown settings from a list of "ds" elements; each element becomes a DropdownSetting
 * through a new DropdownSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse settings into a drop down list
 */

public class DropdownSettingListParser extends ArrayListParser<DropdownSetting> {

    @Override
    protected DropdownSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DropdownSettingParser().parse(parser);
    }

    /**
     * Fixed tag, unlike the caller-chosen one in BaseSettingListParser.
     */
    @Override
    protected String getListElementName() {
        return "ds";
    }
}

package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse groups into a list of group objects that can own settings and other groups
 */

public class SettingGroupsListParser extends ArrayListParser<SettingGroup> {
    @Override
    protected SettingGroup doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each group is parsed by a new parser instance, so attributes from one group never carry
        // into the next.
        return new SettingGroupParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Each group is read from an element with this tag name.
        return "msg";
    }
}

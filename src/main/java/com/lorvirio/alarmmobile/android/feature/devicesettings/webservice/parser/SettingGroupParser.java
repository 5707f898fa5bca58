/*
 * Reads one setting group from the attributes of the current XML element: doParse creates an empty
 * SettingGroup and parseAttributes copies each attribute into it, with a default for any that is
 * absent. Child groups and child settings are not parsed as nested elements here; they arrive as
 * semicolon-separated id lists.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse groups into a factory of group objects that can own settings and other groups
 */

public class SettingGroupParser extends BaseParser<SettingGroup> {


    @Override
    protected SettingGroup doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SettingGroup settingGroup = new SettingGroup();

        parseAttributes(settingGroup, parser);

        return settingGroup;
    }

    protected void parseAttributes(SettingGroup settingGroup, XmlPullParser parser) throws IOException, XmlPullParserException {

        settingGroup.setUniqueMobileGroupId(getString(parser, "ugid", ""));
        settingGroup.setDeviceId(getInteger(parser, "did", -1));
        // String.split drops trailing empty parts, so "g1;g2;" gives [g1, g2], but a missing
        // attribute gives the default "" and thus a one-element list holding an empty string, not
        // an empty list; the ArrayList copy makes the fixed-size Arrays.asList result resizable.
        settingGroup.setUniqueChildGroupIds(new ArrayList<>(Arrays.asList(getString(parser,
                "ucln", "").split(";"))));
        settingGroup.setUniqueChildSettingIds(new ArrayList<>(Arrays.asList(getString(parser,
                "usln", "").split(";"))));
        settingGroup.setChildrenOnSameLevel(getBoolean(parser, "cosl", false));
        settingGroup.setCategoryValue(getString(parser,
                "cv", ""));
        settingGroup.setGroupTitle(getString(parser,
                "ct", ""));
        settingGroup.setGroupName(getString(parser,
                "cn", ""));
        settingGroup.setGroupDescription(getString(parser,
                "cd", ""));
        settingGroup.setUpdatedAtUtc(getString(parser,
                "ud", ""));
        settingGroup.setWeight(getInteger(parser,
                "w", 1));
        settingGroup.setEditable(getBoolean(parser,
                "atg", false));
        // -1 is the not-set default for document type, backend reference id and category id;
        // device id also defaults to -1 here, but to 0 for settings.
        settingGroup.setDocumentType(getInteger(parser,
                "dt", -1));
        settingGroup.setBackendReferenceId(getLong(parser,
                "bri", -1L));
        settingGroup.setShouldShowWarning(getBoolean(parser,
                "swi", false));
        settingGroup.setDocumentTypeDescription(getString(parser,
        "dtd", ""));
        settingGroup.setCategoryId(getInteger(parser,
                "cid", -1));
    }
}

/*
 * Reads a "ds" element. super.doParse supplies the common setting attributes, then this class
 * walks the element's children to collect the options.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A dropdown setting ("ds"): the common setting attributes and its options under "ddsrl".
 */
public class DropdownSettingParser extends BaseSettingParser<DropdownSetting> {

    @Override
    protected DropdownSetting createSettingItem() {
        return new DropdownSetting();
    }

    @Override
    protected DropdownSetting doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DropdownSetting setting = super.doParse(parser);
        // The depth of the "ds" start tag, used to find its matching end tag.
        int depth = parser.getDepth();
        int event = parser.next();
        // Stops at the matching end tag, or at the end of the document if the input is cut short.
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // Only direct children named "ddsrl" count. If there are several, the last one
            // replaces the list; if there are none, the setting keeps its empty list.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1 && "ddsrl".equals(parser.getName())) {
                setting.setDropdownSettingItems(new DropdownSettingItemRowListParser().parse(parser));
            }
            event = parser.next();
        }
        return setting;
    }
}

/*
 * Collects slider settings from a list of "ss" elements, each built by a new SliderSettingParser
 * that fills both the shared setting fields and the slider ones.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse sliders into a list of slider settings
 */

public class SliderSettingListParser extends ArrayListParser<SliderSetting> {

    @Override
    protected SliderSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SliderSettingParser().parse(parser);
    }

    /**
     * Fixed tag, unlike the caller-chosen one in BaseSettingListParser.
     */
    @Override
    protected String getListElementName() {
        return "ss";
    }
}

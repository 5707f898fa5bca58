/*
 * Builds a SliderSetting from element attributes by supplying the instance through
 * createSettingItem and extending parseAttributes with range, labels, images and display flags.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse sliders into a factory slider settings that don't own children
 */

public class SliderSettingParser extends BaseSettingParser<SliderSetting> {
    @Override
    protected SliderSetting createSettingItem() {
        return new SliderSetting();
    }

    @Override
    protected void parseAttributes(SliderSetting setting, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Runs first so the base setting fields are filled before the slider ones; without it,
        // ids, title and current value would stay unset.
        super.parseAttributes(setting, parser);

        // With none of these attributes present, the range is 0 to 100 with step 1, and both
        // display flags below are off.
        setting.setMaxValue(getInteger(parser, "max", 100));
        setting.setMinValue(getInteger(parser, "min", 0));
        setting.setMaxValueTextToShow(getString(parser, "maxts", ""));
        setting.setMinValueTextToShow(getString(parser, "mints", ""));
        setting.setStep(getInteger(parser, "step", 1));
        // An absent image attribute is read as NOT_SET's integer value before fromInt maps it.
        setting.setMinLeftImage(BackendImagesEnum.fromInt(getInteger(parser, "minimg", BackendImagesEnum.NOT_SET.getValue())));
        setting.setMaxRightImage(BackendImagesEnum.fromInt(getInteger(parser, "maximg", BackendImagesEnum.NOT_SET.getValue())));
        setting.setCanShowValue(getBoolean(parser, "csv", false));
        setting.setCanShowTickMarks(getBoolean(parser, "cstm", false));
    }
}

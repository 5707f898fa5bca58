package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;

/**
 * Settings with no attributes of their own (web view, informative text, toggle, photo).
 */
public class BaseSettingParserImpl extends BaseSettingParser<BaseSetting> {

    @Override
    protected BaseSetting createSettingItem() {
        return new BaseSetting();
    }
}

/*
 * Builds one setting from the attributes of the current XML element: doParse gets an empty
 * instance of the concrete type from createSettingItem, then fills it in parseAttributes.
 * Subclasses with extra fields override parseAttributes and call the super version first, so the
 * shared fields are set too.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.PermissionValueEnum;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse settings that doesn't own its children
 */

public abstract class BaseSettingParser<T extends BaseSetting>  extends BaseParser<T> {
    @Override
    protected T doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        T item = createSettingItem();

        parseAttributes(item, parser);

        return item;
    }

    /**
     * Subclass hook that must return a new, empty setting of the concrete type; it runs before any
     * attribute is read.
     */
    protected abstract T createSettingItem();

    /**
     * Each attribute is read with the given default, so a bare element yields setting id 0, an
     * empty unique id, stand-alone true and weight 2, and the permission integer is mapped through
     * PermissionValueEnum.fromInt.
     */
    protected void parseAttributes(T setting, XmlPullParser parser) throws IOException, XmlPullParserException {
        setting.setSettingId(getInteger(parser, "sid", 0));
        setting.setUniqueSettingId(getString(parser, "uid", ""));
        setting.setDeviceId(getInteger(parser, "did", 0));
        setting.setIsStandAlone(getBoolean(parser, "isa", true));
        setting.setPermissionValue(PermissionValueEnum.fromInt(getInteger(parser, "srwp", 0)));
        setting.setUpdatedDateUtc(getString(parser, "ud", ""));
        setting.setShouldShowWarning(getBoolean(parser, "ssw", false));
        setting.setWarningMessage(getString(parser, "wmt", ""));
        setting.setSettingTitle(getString(parser, "st", ""));
        setting.setSettingName(getString(parser, "sn", ""));
        setting.setSettingDescription(getString(parser, "sd", ""));
        setting.setCurrentValue(getString(parser, "csk", ""));
        setting.setWeight(getInteger(parser, "w", 2));
        setting.setHelpText(getString(parser, "ht", ""));
        setting.setIsRequired(getBoolean(parser, "ir", false));
    }
}

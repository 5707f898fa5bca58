/*
 * Parses a repeated XML element into BaseSetting objects, with the element name chosen by the
 * caller instead of fixed, so one class serves lists under different tags; each element goes to a
 * new BaseSettingParserImpl.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse settings into a Base setting that will be used as an array (factory)
 */

public class BaseSettingListParser extends ArrayListParser<BaseSetting> {
    /**
     * Set once in the constructor and returned unchanged by getListElementName.
     */
    private String listElementTag;


    public BaseSettingListParser(String listElementTag){
        this.listElementTag = listElementTag;
    }

    @Override
    protected String getListElementName() {
        return listElementTag;
    }

    @Override
    protected BaseSetting doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new BaseSettingParserImpl().parse(parser);
    }
}

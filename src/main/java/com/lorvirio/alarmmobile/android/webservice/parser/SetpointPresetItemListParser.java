/*
 * Parses a list of setpoint preset items, with one new SetpointPresetItemParser per element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SetpointPresetItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetpointPresetItemListParser extends ArrayListParser<SetpointPresetItem> {
    /**
     * No constructor sets this, so every instance matches "spi" elements only.
     */
    private String mListElementName = "spi";

    @Override
    protected SetpointPresetItem doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return (new SetpointPresetItemParser()).parse(pullParser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

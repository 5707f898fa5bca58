/*
 * Parses a list of thermostat items and passes its own element name down to each
 * ThermostatItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThermostatItemListParser extends ArrayListParser<ThermostatItem> {
    private String mListElementName = "ti";


    public ThermostatItemListParser() {
    }


    public ThermostatItemListParser(String listElementName) {
        mListElementName = listElementName;
    }


    @Override
    protected ThermostatItem doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {

        // The item parser reads attributes only from a start tag with exactly this name, so a list
        // created with a custom name still fills each item's attributes.
        ThermostatItemParser thermostatItemParser = new ThermostatItemParser(mListElementName);

        ThermostatItem thermostatItem = thermostatItemParser.parse(pullParser);

        return thermostatItem;
    }


    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

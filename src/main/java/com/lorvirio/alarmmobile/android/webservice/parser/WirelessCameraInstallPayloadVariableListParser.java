/*
 * Parses a list of payload variables whose item element name the caller chooses, e.g. "pv" from
 * the install command parser. The same name is returned to ArrayListParser through
 * getListElementName and is passed on to each WirelessCameraInstallPayloadVariableParser, which
 * matches it to find the item element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallPayloadVariable;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for CameraInstall Payload Variable List.
 */
public class WirelessCameraInstallPayloadVariableListParser extends ArrayListParser<WirelessCameraInstallPayloadVariable> {
    private String mListElementName;

    public WirelessCameraInstallPayloadVariableListParser(final String listElementName) {
        this.mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected WirelessCameraInstallPayloadVariable doParseListElement(final XmlPullParser xpp)
            throws XmlPullParserException, IOException {
        // Hands the list's element name down as the item name, so both layers look for the same
        // element; a fresh item parser is made for each element.
        return new WirelessCameraInstallPayloadVariableParser(mListElementName).parse(xpp);
    }
}

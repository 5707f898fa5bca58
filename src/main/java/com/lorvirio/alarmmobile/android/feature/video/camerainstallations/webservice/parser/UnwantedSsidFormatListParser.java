/*
 * Reads a list of SSID fragments from usf elements, each fragment taken from the v attribute.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;


import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SSID fragments that mark networks the camera cannot join: <usfl><usf v="..."/></usfl>.
 */
public class UnwantedSsidFormatListParser extends ArrayListParser<String> {
    @Override
    protected String getListElementName() {
        return "usf";
    }

    @Override
    protected String doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        String value = getString(parser, "v", "");
        // An empty v gives null instead of an empty fragment.
        return value.isEmpty() ? null : value;
    }
}

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;


import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A character that must not appear in an SSID or password: <dc c="&amp;"/>. An empty value gives
 * null, which the list leaves out.
 */
class DisallowedCharacterParser extends BaseParser<Character> {
    @Override
    protected Character doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        String value = getString(parser, "c", "");
        return value.isEmpty() ? null : value.charAt(0);
    }
}

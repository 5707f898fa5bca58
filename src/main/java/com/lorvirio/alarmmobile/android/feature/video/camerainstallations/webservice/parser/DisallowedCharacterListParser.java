/*
 * Parses a list of characters, each produced by a new DisallowedCharacterParser, under an element
 * name the caller chooses. The class is package-private; GetCameraInstallationInfoResponseParser
 * uses it with "dc" and turns the result into a set.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class DisallowedCharacterListParser extends ArrayListParser<Character> {

    private String mListElementName;

    public DisallowedCharacterListParser(String listElementName) {

        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected Character doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new DisallowedCharacterParser().parse(parser);
    }
}

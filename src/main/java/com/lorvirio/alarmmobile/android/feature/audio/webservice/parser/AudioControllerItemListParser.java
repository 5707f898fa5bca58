/*
 * Plugs into ArrayListParser: it names the element that marks one controller and hands each such
 * element to AudioControllerItemParser, which reads the controller with its zones, sources and
 * favorites. The element name is fixed per instance.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Audio controllers, one per element named "aci" (or the name polling answers use).
 */
public class AudioControllerItemListParser extends ArrayListParser<AudioControllerItem> {
    private final String mListElementName;

    public AudioControllerItemListParser() {
        this("aci");
    }

    public AudioControllerItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected AudioControllerItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser for each element, so each controller is read by its own instance.
        return new AudioControllerItemParser().parse(parser);
    }
}

/*
 * Parses a list of supported playback speeds. The fixed "spsi" name it reports is the same tag
 * SupportedPlaybackSpeedParser waits for before reading attributes, so the two must stay in step.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SupportedPlaybackSpeedListParser extends ArrayListParser<SupportedPlaybackSpeed> {

    @Override
    protected SupportedPlaybackSpeed doParseListElement(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new SupportedPlaybackSpeedParser().parse(pullParser);
    }

    @Override
    protected String getListElementName() {
        return "spsi";
    }
}

/*
 * Parses a list of SeasonalOverlayPath items, using "sops" as the element name for the list
 * entries. Each entry is read by its own new SeasonalOverlayPathParser.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeasonalOverlayPathListParser extends ArrayListParser<SeasonalOverlayPath> {
    @Override
    protected SeasonalOverlayPath doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SeasonalOverlayPathParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "sops";
    }
}

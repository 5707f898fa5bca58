/*
 * Turns the current XML element into a SeasonalOverlayPath through BaseParser's doParse hook. It
 * copies one attribute into the path and reads no child elements.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "sops" element; its "p" attribute is the image path ("" when absent).
 */
public class SeasonalOverlayPathParser extends BaseParser<SeasonalOverlayPath> {
    @Override
    protected SeasonalOverlayPath doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SeasonalOverlayPath path = new SeasonalOverlayPath();
        // The "" default keeps the path non-null, so the string converter can add it without a
        // check.
        path.setPath(getString(parser, "p", ""));
        return path;
    }
}

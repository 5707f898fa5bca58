/*
 * Parses a list of playback URL format mappings. Each "puemi" element is read by a new
 * DynamicPlaybackUrlFormatStringMapParser, and the inherited ArrayListParser collects the results.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DynamicPlaybackUrlFormatStringMap;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DynamicPlaybackUrlFormatStringMapListParser extends ArrayListParser<DynamicPlaybackUrlFormatStringMap>{

    @Override
    protected String getListElementName() {
        // The item name matches the tag that DynamicPlaybackUrlFormatStringMapParser looks for.
        return "puemi";
    }

    @Override
    protected DynamicPlaybackUrlFormatStringMap doParseListElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        return new DynamicPlaybackUrlFormatStringMapParser().parse(parser);
    }
}

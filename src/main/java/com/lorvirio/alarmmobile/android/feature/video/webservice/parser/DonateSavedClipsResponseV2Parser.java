/*
 * Builds a DonateSavedClipsResponseV2 from a dscr element through the base saved clip parser. It
 * adds no attributes or child handling of its own, so everything read comes from
 * BaseSavedClipResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DonateSavedClipsResponseV2;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseSavedClipResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <dscr/> with the saved clip response attributes.
 */
public class DonateSavedClipsResponseV2Parser extends BaseSavedClipResponseParser<DonateSavedClipsResponseV2> {
    @Override
    protected DonateSavedClipsResponseV2 doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new response object is made on each call, so nothing carries over from one parse to
        // the next.
        DonateSavedClipsResponseV2 response = new DonateSavedClipsResponseV2();
        parseResponse("dscr", response, parser);
        return response;
    }
}

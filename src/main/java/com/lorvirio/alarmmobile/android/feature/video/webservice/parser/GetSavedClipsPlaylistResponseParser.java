/*
 * Builds a GetSavedClipsPlaylistResponse from a gscpr element. The parseAttributes override reads
 * the playlist fields after the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <gscpr pu="playlist url" putm="url lifetime, ms" spas="start offset, s" dei="ids of clips left out"/>.
 */
public class GetSavedClipsPlaylistResponseParser extends BaseResponseParser<GetSavedClipsPlaylistResponse> {
    @Override
    protected GetSavedClipsPlaylistResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetSavedClipsPlaylistResponse response = new GetSavedClipsPlaylistResponse();
        parseResponse("gscpr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetSavedClipsPlaylistResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        response.setPlaylistUrl(getString(parser, "pu", ""));
        // The lifetime is read as a long, and the start offset as an int.
        response.setPlaylistUrlTimeoutMillis(getLong(parser, "putm", 0));
        response.setStartPlaylistAtSeconds(getInteger(parser, "spas", 0));
        // The dropped ids are stored as one raw string and are not split here.
        response.setDroppedEventIds(getString(parser, "dei", ""));
    }
}

/*
 * Parses the seasonal overlay web service XML into a GetSeasonalOverlayDataResponse, starting from
 * the "gsodrwf" element. The attribute hook fills the title, body, watermark flag and share texts;
 * missing strings default to empty and the flag to false. The inner-node hook parses a "sop" child
 * as a list of path items and flattens it into strings.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSeasonalOverlayDataResponseParser extends BaseCameraResponseParser<GetSeasonalOverlayDataResponse> {
    /**
     * One converter serves every "sop" node parsed by this instance.
     */
    private SeasonalOverlayPathToStringConverter mSeasonalOverlayPathToStringConverter = new SeasonalOverlayPathToStringConverter();

    @Override
    protected GetSeasonalOverlayDataResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetSeasonalOverlayDataResponse response = new GetSeasonalOverlayDataResponse();
        parseResponse("gsodrwf", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetSeasonalOverlayDataResponse response, XmlPullParser parser) {
        // The base attributes are read first, then the overlay-specific ones.
        super.parseAttributes(response, parser);
        response.setSeasonalOverlayTitle(getString(parser, "sot", ""));
        response.setSeasonalOverlayBody(getString(parser, "sob", ""));
        response.setShouldShowWaterMark(getBoolean(parser, "sswm", false));
        response.setShareTitle(getString(parser, "st", ""));
        response.setShareBody(getString(parser, "sb", ""));
    }

    @Override
    protected void parseInnerNode(String nodeName, GetSeasonalOverlayDataResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // The base class sees every node first; only "sop" gets extra handling here, and other
        // names fall through.
        super.parseInnerNode(nodeName, response, parser);

        switch (nodeName) {
            case "sop":
                // A fresh list parser reads the node, and the converter turns its path objects
                // into the plain string list that the activity later splits into pairs.
                response.setSeasonalOverlayPaths(mSeasonalOverlayPathToStringConverter
                        .convertToStringList(new SeasonalOverlayPathListParser().parse(parser)));
                break;
        }
    }
}

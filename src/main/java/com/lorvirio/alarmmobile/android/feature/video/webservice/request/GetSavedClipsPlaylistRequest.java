/*
 * Asks for a playlist of saved clips by sending event ids under one post-data key. The reply is
 * parsed into a GetSavedClipsPlaylistResponse, whose playlist URL callers read.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetSavedClipsPlaylistResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSavedClipsPlaylistRequest extends BaseTokenRequest<GetSavedClipsPlaylistResponse> {

    public GetSavedClipsPlaylistRequest(int securedSessionId, long[] eventIds) {
        super(securedSessionId);
        // buildLongList joins the long array into one value, and String.valueOf turns that into
        // the post-data text.
        setPostData(Props.EVENT_IDS, String.valueOf(BaseStringUtils.buildLongList(eventIds)));
    }

    @Override
    protected String getAction() {
        return "GetSavedClipsPlaylist";
    }

    @Override
    protected GetSavedClipsPlaylistResponse doParseXml(XmlPullParser xmlPullParser)
            throws XmlPullParserException, IOException {
        // Parsing is delegated to a new GetSavedClipsPlaylistResponseParser on each call.
        return new GetSavedClipsPlaylistResponseParser().parse(xmlPullParser);
    }

    private static final class Props {

        private static final String EVENT_IDS = "EventIds";

        private Props() {
            // restricted
        }
    }
}

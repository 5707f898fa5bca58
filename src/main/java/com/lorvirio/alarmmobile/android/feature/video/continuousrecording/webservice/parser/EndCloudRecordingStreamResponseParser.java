/*
 * Reads the reply to ending a cloud recording stream. The reply has no fields of its own, so
 * parsing is only the base response handling run on the ecrsr element.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.EndCloudRecordingStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <ecrsr/> with the base response attributes.
 */
public class EndCloudRecordingStreamResponseParser extends BaseResponseParser<EndCloudRecordingStreamResponse> {
    @Override
    protected EndCloudRecordingStreamResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        EndCloudRecordingStreamResponse response = new EndCloudRecordingStreamResponse();
        // parseResponse is handed the ecrsr tag name and fills the new response in place. That
        // same object is then returned to the caller.
        parseResponse("ecrsr", response, parser);
        return response;
    }
}

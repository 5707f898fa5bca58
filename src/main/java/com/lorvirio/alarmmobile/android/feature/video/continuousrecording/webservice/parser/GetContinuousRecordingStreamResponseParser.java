/*
 * Reads the reply that starts a cloud recording stream. doParse gives the gcrsr element to the
 * base class's parseResponse. This class then overrides two hooks: parseAttributes for the error
 * flag, token and app id on gcrsr itself, and parseInnerNode for child elements. Of the children,
 * only rtsp is handled here.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.RtspStreamEndpoint;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <gcrsr he t="token" ai="app id"><rtsp u sda bms/></gcrsr>.
 */
public class GetContinuousRecordingStreamResponseParser extends BaseResponseParser<GetContinuousRecordingStreamResponse> {
    @Override
    protected GetContinuousRecordingStreamResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetContinuousRecordingStreamResponse response = new GetContinuousRecordingStreamResponse();
        parseResponse("gcrsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetContinuousRecordingStreamResponse response, XmlPullParser parser) {
        // The base attributes are read first, then this reply's own flag and strings. Those use
        // false and empty-string defaults, matching the field defaults in
        // GetContinuousRecordingStreamResponse.
        super.parseAttributes(response, parser);
        response.setHasError(getBoolean(parser, "he", false));
        response.setToken(getString(parser, "t", ""));
        response.setAppId(getString(parser, "ai", ""));
    }

    @Override
    protected void parseInnerNode(String name, GetContinuousRecordingStreamResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // An rtsp child becomes a fresh RtspStreamEndpoint built from its u, sda and bms
        // attributes. If a second rtsp child came, it would replace the first endpoint on the
        // response.
        if ("rtsp".equals(name)) {
            RtspStreamEndpoint endpoint = new RtspStreamEndpoint();
            endpoint.setRtspUrl(getString(parser, "u", ""));
            endpoint.setCameraSupportsDownstreamAudio(getBoolean(parser, "sda", false));
            endpoint.setBufferForMobileRtspStreamingInMs(getInteger(parser, "bms", 0));
            response.setRtspStreamEndpoint(endpoint);
        } else {
            // Any other child name is left to the base class's handling, so children this class
            // does not know are not dropped here.
            super.parseInnerNode(name, response, parser);
        }
    }
}

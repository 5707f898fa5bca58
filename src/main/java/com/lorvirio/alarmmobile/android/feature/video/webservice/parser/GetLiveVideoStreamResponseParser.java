/*
 * Turns a glvsr reply into a GetLiveVideoStreamResponse. doParse hands the root to the base
 * parseResponse. The parseAttributes override reads the root's own attributes after the base ones,
 * and the parseInnerNode override passes a vse child to parseEndpoint. parseEndpoint walks the vse
 * subtree by depth and fills one VideoStreamEndpoint, building an RTSP or SRTP block inline and
 * handing SIP to SipStreamEndpointParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.RtspStreamEndpoint;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SrtpStreamEndpoint;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <glvsr he e ma duav><vse st="0 RTSP|1 SRTP|2 SIP"><rtsp .../> or <srtp .../> or <sip .../></vse></glvsr>.
 */
public class GetLiveVideoStreamResponseParser extends BaseResponseParser<GetLiveVideoStreamResponse> {

    @Override
    protected GetLiveVideoStreamResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetLiveVideoStreamResponse response = new GetLiveVideoStreamResponse();
        parseResponse("glvsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetLiveVideoStreamResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        response.setHasError(getBoolean(parser, "he", false));
        // The error text is read only when the error flag is set; otherwise the response's error
        // message is not touched here.
        if (response.hasError()) {
            response.setErrorMessage(getString(parser, "e", ""));
        }
        response.setMacAddress(getString(parser, "ma", ""));
        // The volume is read as a double and narrowed to float for the response.
        response.setDefaultUpstreamAudioVolume(getDouble(parser, "duav", 0).floatValue());
    }

    @Override
    protected void parseInnerNode(String name, GetLiveVideoStreamResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "vse":
                response.setVideoStreamEndpoint(parseEndpoint(parser));
                break;
            // Any other child name goes to the base class's handling.
            default:
                super.parseInnerNode(name, response, parser);
        }
    }

    /**
     * Called with the parser on the vse start tag; st is read before moving on, because attributes
     * belong to the current start tag.
     */
    private VideoStreamEndpoint parseEndpoint(XmlPullParser parser) throws IOException, XmlPullParserException {
        VideoStreamEndpoint endpoint = new VideoStreamEndpoint();
        endpoint.setStreamType(StreamProtocolEnum.fromInt(getInteger(parser, "st", 0)));
        // The depth of vse marks where its subtree ends: its children report one more, and its own
        // end tag reports the same depth again. For <glvsr><vse><rtsp/></vse></glvsr>, vse is at
        // depth 2, the start and end of rtsp are at 3, and the loop stops on the vse end tag at 2.
        int depth = parser.getDepth();
        int event = parser.next();
        // END_DOCUMENT also ends the loop. An empty <vse/> ends it at once and keeps the defaults
        // of VideoStreamEndpoint.
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG) {
                // If a block appears more than once, the later one replaces the earlier.
                switch (parser.getName()) {
                    case "rtsp":
                        RtspStreamEndpoint rtsp = new RtspStreamEndpoint();
                        rtsp.setRtspUrl(getString(parser, "u", ""));
                        rtsp.setCameraSupportsDownstreamAudio(getBoolean(parser, "sda", false));
                        rtsp.setBufferForMobileRtspStreamingInMs(getInteger(parser, "bms", 0));
                        endpoint.setRtspProperties(rtsp);
                        break;
                    case "srtp":
                        SrtpStreamEndpoint srtp = new SrtpStreamEndpoint();
                        srtp.setSDP(getString(parser, "sdp", ""));
                        srtp.setVideoIP(getString(parser, "vip", ""));
                        srtp.setVideoPort(getInteger(parser, "vp", 0));
                        srtp.setVideoCryptoKey(getString(parser, "vck", ""));
                        srtp.setVideoCryptoCipher(getString(parser, "vcc", ""));
                        srtp.setVideoCryptoAuthentication(getString(parser, "vca", ""));
                        srtp.setAudioIP(getString(parser, "aip", ""));
                        srtp.setAudioPort(getInteger(parser, "ap", 0));
                        srtp.setAudioCryptoKey(getString(parser, "ack", ""));
                        srtp.setAudioCryptoCipher(getString(parser, "acc", ""));
                        srtp.setAudioCryptoAuthentication(getString(parser, "aca", ""));
                        // Audio channels fall back to 1 rather than 0, unlike the other numbers
                        // here.
                        srtp.setAudioChannels(getInteger(parser, "ac", 1));
                        srtp.setOutgoingAudioSSRC(getLong(parser, "oas", 0));
                        srtp.setIncomingAudioSSRC(getLong(parser, "ias", 0));
                        srtp.setIncomingVideoSSRC(getLong(parser, "ivs", 0));
                        endpoint.setSrtpProperties(srtp);
                        break;
                    case "sip":
                        // SipStreamEndpointParser reads from the current sip start tag, and the
                        // loop then goes on with next() from wherever that parser leaves the
                        // stream.
                        endpoint.setSipProperties(new SipStreamEndpointParser().parse(parser));
                        break;
                    // Unknown tags are skipped, but their children are still visited and matched
                    // by name whatever their depth.
                    default:
                        break;
                }
            }
            event = parser.next();
        }
        // Each block the reply lacks keeps the non-null default object that VideoStreamEndpoint
        // starts with.
        return endpoint;
    }
}

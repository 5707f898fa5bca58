/*
 * Builds the "EndLiveStream" request for one device in a secured session, adding which kind of
 * live-video device the stream belongs to. The XML reply is parsed into an EndLiveStreamResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.EndLiveStreamResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndLiveStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EndLiveStreamRequest extends BaseDeviceIdTokenRequest<EndLiveStreamResponse> {

    public EndLiveStreamRequest(int securedSessionId, int deviceId, LiveVideoDeviceEnum liveVideoDeviceEnum) {
        // The base class takes both ids, so only the device kind is added here.
        super(securedSessionId, deviceId);
        // The enum's string value, not its Java name, goes out under "ForDevice". A null enum
        // throws here, before any request is sent.
        setPostData(Props.FOR_DEVICE, liveVideoDeviceEnum.getStringValue());
    }

    @Override
    protected String getAction() {
        return "EndLiveStream";
    }

    @Override
    protected EndLiveStreamResponse doParseXml(XmlPullParser xmlPullParser)
            throws XmlPullParserException, IOException {
        // Each call uses a fresh parser, so separate replies never share parse state.
        return new EndLiveStreamResponseParser().parse(xmlPullParser);
    }

    private static final class Props {

        private static final String FOR_DEVICE = "ForDevice";

        private Props() {
            // restricted
        }
    }
}

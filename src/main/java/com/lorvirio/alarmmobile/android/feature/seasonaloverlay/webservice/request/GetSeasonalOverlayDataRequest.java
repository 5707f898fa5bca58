/*
 * Builds the web service request for seasonal overlay data for one device and turns its reply into
 * a response object. The XML goes through the overlay response parser first, and the raw reply
 * bytes of this request are then decoded into a video frame attached to that same response, so one
 * response carries both the parsed fields and the frame.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.request;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers.GetSeasonalOverlayDataResponseParser;
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester;
import com.lorvirio.alarmmobile.android.webservice.request.BaseRawBytesRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSeasonalOverlayDataRequest extends BaseRawBytesRequest<com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse> {

    public GetSeasonalOverlayDataRequest(int requestId, int deviceId) {
        super(requestId);
        // The device id is posted as its decimal string under the key DeviceId.
        setPostData("DeviceId", String.valueOf(deviceId));
    }

    @Override
    protected com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse response = new GetSeasonalOverlayDataResponseParser().parse(parser);
        // The frame is decoded from this request's own raw bytes, after the parser has already
        // built the response it is stored on.
        response.setFrame(DirectStreamRequester.VideoFrameDecoder.decode(getRawBytes()));
        return response;
    }

    @Override
    protected void cacheRequest(byte[] xml) {
        // Responses are not cached.
    }

    @Override
    protected String getAction() {
        return "GetSeasonalOverlayData";
    }
}

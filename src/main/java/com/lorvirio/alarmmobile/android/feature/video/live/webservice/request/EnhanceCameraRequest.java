/*
 * Builds the device-scoped "EnhanceCamera" web service call, which asks for a zoomed camera view.
 * The constructor turns the three values of a FloatTriplet into the center X, center Y and zoom
 * post fields, and a fresh EnhanceCameraResponseParser turns the XML reply into an
 * EnhanceCameraResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser.EnhanceCameraResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Requests an enhanced (zoomed) view of the camera centered at the given position.
 */
public class EnhanceCameraRequest extends BaseDeviceIdTokenRequest<EnhanceCameraResponse>
{
    public EnhanceCameraRequest(int requestId, int deviceId, FloatTriplet enhancementPosition)
    {
        super(requestId, deviceId);
        // The triplet's left value is the center X, the middle value is the center Y and the right
        // value is the zoom, each sent as its String.valueOf text; a null triplet throws before
        // any field is set.
        setPostData("CenterXPercentage", String.valueOf(enhancementPosition.getLeft()));
        setPostData("CenterYPercentage", String.valueOf(enhancementPosition.getMiddle()));
        setPostData("Zoom", String.valueOf(enhancementPosition.getRight()));
    }


    @Override
    protected String getAction()
    {
        return "EnhanceCamera";
    }


    @Override
    protected EnhanceCameraResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made on each call, so no parser instance is shared between replies.
        EnhanceCameraResponseParser enhanceCameraResponseParser = new EnhanceCameraResponseParser();
        return enhanceCameraResponseParser.parse(parser);
    }
}

/*
 * Builds the web service request that ends a continuous recording stream for one device. The
 * constructor fills the post data, getAction names the call "EndContinuousRecordingStream", and
 * doParseXml reads the reply with EndCloudRecordingStreamResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser.EndCloudRecordingStreamResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.EndCloudRecordingStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to end cloud recording stream
 */
public class EndCloudRecordingStreamRequest extends BaseDeviceIdTokenRequest<EndCloudRecordingStreamResponse>
{
    public EndCloudRecordingStreamRequest(int customerId, int deviceId, ContinuousVideoDeviceEnum deviceType, String token, String appId)
    {
        // The customer and device ids go to BaseDeviceIdTokenRequest, and only the fields specific
        // to this call are added below.
        super(customerId, deviceId);
        
        // getStringValue is called on deviceType without a check, so a null deviceType throws
        // NullPointerException here. The token and app id are passed as given.
        setPostData("ForDevice", deviceType.getStringValue());
        setPostData("Token", token);
        setPostData("AppId", appId);
    }

    @Override
    protected EndCloudRecordingStreamResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        EndCloudRecordingStreamResponseParser parser2 = new EndCloudRecordingStreamResponseParser();
        return parser2.parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "EndContinuousRecordingStream";
    }
}

/*
 * Builds the request that starts streaming continuous recording video from one device over a time
 * range. The post data carries the range, an optional resolution, an optional quality and the
 * device type. getAction names the call "GetContinuousRecordingStream", and the reply is read by
 * GetContinuousRecordingStreamResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraResolutionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser.GetContinuousRecordingStreamResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingStreamResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to start streaming continuous recording video from a device
 */
public class GetContinuousRecordingStreamRequest extends BaseDeviceIdTokenRequest<GetContinuousRecordingStreamResponse>
{
    public GetContinuousRecordingStreamRequest(int customerId, int deviceId, String startTimeUtc, String endTimeUtc, String resolution, CameraResolutionEnum cameraResolution, ContinuousVideoDeviceEnum deviceType)
    {
        super(customerId, deviceId);

        // The times are passed as given strings and are not checked for format or order.
        setPostData("StartTimeUtc", startTimeUtc);
        setPostData("EndTimeUtc", endTimeUtc);
        // Resolution and Quality are optional. A null argument leaves its key out of the post data
        // entirely, so passing a null resolution with a non-null cameraResolution sends only
        // Quality.
        if (resolution != null)
        {
            setPostData("Resolution", resolution);
        }
        if (cameraResolution != null)
        {
            // The quality is sent as the enum's string value, not its Java name.
            setPostData("Quality", cameraResolution.getStringValue());
        }
        // deviceType, unlike the two arguments above, is not checked for null, and a null value
        // throws NullPointerException here.
        setPostData("ForDevice", deviceType.getStringValue());
    }

    @Override
    protected GetContinuousRecordingStreamResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetContinuousRecordingStreamResponseParser parser2 = new GetContinuousRecordingStreamResponseParser();
        return parser2.parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetContinuousRecordingStream";
    }
}

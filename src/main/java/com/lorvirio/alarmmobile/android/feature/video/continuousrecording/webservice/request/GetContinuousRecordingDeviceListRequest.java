/*
 * Builds the request for the list of continuous video devices of a customer. The three exclusion
 * flags become post data, getAction names the call "GetContinuousRecordingDeviceList", and the
 * reply is read by GetContinuousRecordingDeviceListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser.GetContinuousRecordingDeviceListResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingDeviceListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to obtain list of continuous video devices 
 */
public class GetContinuousRecordingDeviceListRequest extends BaseTokenRequest<GetContinuousRecordingDeviceListResponse>
{

    public GetContinuousRecordingDeviceListRequest(int customerId, boolean excludeSVRs, boolean excludeCloudRecording, boolean excludeSDCardRecording)
    {
        super(customerId);

        // String.valueOf sends each flag as the text "true" or "false"; for example, excludeSVRs
        // set to true gives ExcludeSVRs=true.
        setPostData("ExcludeSVRs", String.valueOf(excludeSVRs));
        // The excludeCloudRecording argument is sent under the key "ExcludeContinuousRecording",
        // not under a key matching its own name.
        setPostData("ExcludeContinuousRecording", String.valueOf(excludeCloudRecording));
        setPostData("ExcludeSDCardRecording", String.valueOf(excludeSDCardRecording));
    }

    @Override
    protected GetContinuousRecordingDeviceListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException 
    {
        GetContinuousRecordingDeviceListResponseParser parser2 = new GetContinuousRecordingDeviceListResponseParser();
        return parser2.parse(parser);
    }

    @Override
    protected String getAction() 
    {
        return "GetContinuousRecordingDeviceList";
    }
}

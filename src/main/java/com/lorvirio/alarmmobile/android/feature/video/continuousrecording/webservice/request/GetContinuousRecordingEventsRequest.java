/*
 * Builds the request for the continuous recording events of one device within a time range. The
 * constructor adds the range and two exclusion flags to the post data, getAction names the call
 * "GetContinuousRecordingEvents", and the reply is read by
 * GetContinuousRecordingEventsResponseParser into separate cloud and SD-card event lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser.GetContinuousRecordingEventsResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.GetContinuousRecordingEventsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to obtain continuous recording events
 */
public class GetContinuousRecordingEventsRequest extends BaseDeviceIdTokenRequest<GetContinuousRecordingEventsResponse>
{
    public GetContinuousRecordingEventsRequest(int customerId, int deviceId, String startTimeUtc, String endTimeUtc, boolean excludeCloudRecording, boolean excludeSDCardRecording)
    {
        super(customerId, deviceId);
        
        // The start and end times are sent unchanged as strings; their format and order are not
        // checked here.
        setPostData("StartTimeUtc", startTimeUtc);
        setPostData("EndTimeUtc", endTimeUtc);
        // String.valueOf sends each flag as "true" or "false"; for example, excludeCloudRecording
        // set to false gives ExcludeCloudRecording=false.
        setPostData("ExcludeCloudRecording", String.valueOf(excludeCloudRecording));
        setPostData("ExcludeSDCardRecording", String.valueOf(excludeSDCardRecording));
    }

    @Override
    protected GetContinuousRecordingEventsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetContinuousRecordingEventsResponseParser parser2 = new GetContinuousRecordingEventsResponseParser();
        return parser2.parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetContinuousRecordingEvents";
    }
}

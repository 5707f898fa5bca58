/*
 * Builds the GetRecordingSchedules call for one camera. The camera request base takes the customer
 * id and MAC address, this class adds two flags, and the reply is read by a
 * RecordingSchedulesResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.RecordingSchedulesResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the recording schedules of a camera.
 */
public class GetRecordingSchedulesRequest extends BaseCameraRequest<GetRecordingSchedulesResponse>
{
    public GetRecordingSchedulesRequest(int customerId, String macAddress, boolean isNestCamera, boolean includeCameraList)
    {
        // The MAC address picks the camera and is handed to the camera base request.
        super(customerId, macAddress);
        // Each flag goes as the text "true" or "false" from Boolean.toString.
        setPostData("IsNestCamera", Boolean.toString(isNestCamera));
        setPostData("IncludeCameraList", Boolean.toString(includeCameraList));
    }

    @Override
    protected String getAction()
    {
        return "GetRecordingSchedules";
    }

    @Override
    protected GetRecordingSchedulesResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply.
        return new RecordingSchedulesResponseParser().parse(parser);
    }
}

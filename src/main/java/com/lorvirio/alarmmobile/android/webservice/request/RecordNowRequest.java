/*
 * Sends the RecordNow command to one camera. The camera base request carries the customer id and
 * MAC address, and no other fields are added. The reply is read from the "rnr" element into a
 * BaseCameraResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CameraCommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks a camera to record a clip now.
 */
public class RecordNowRequest extends BaseCameraRequest<BaseCameraResponse>
{
    public RecordNowRequest(int customerId, String macAddress)
    {
        // The MAC address alone identifies the camera.
        super(customerId, macAddress);

    }

    @Override
    protected String getAction()
    {
        return "RecordNow";
    }

    @Override
    protected BaseCameraResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new camera command parser reads the "rnr" reply each time.
        return new CameraCommandResponseParser<>("rnr", new BaseCameraResponse()).parse(parser);
    }
}

/*
 * Sends a camera-centering command under "CenterCamera". The BaseCameraRequest constructor adds
 * the MAC address, and the two percentages follow it. The reply is read as a camera command
 * response rooted at "ccr".
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CameraCommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Points a pan/tilt camera at the tapped spot, given in percent of the picture.
 */
public class CenterCameraRequest extends BaseCameraRequest<BaseCameraResponse>
{
    public CenterCameraRequest(int customerId, String macAddress, int relativePositionX, int relativePositionY)
    {
        // The MAC is upper-cased with Locale.US, and a null MAC becomes an empty string.
        super(customerId, macAddress);
        // Both coordinates go out as given. Nothing here clamps them to 0 to 100.
        setPostData("CenterXPercentage", Integer.toString(relativePositionX));
        setPostData("CenterYPercentage", Integer.toString(relativePositionY));
    }

    @Override
    protected String getAction()
    {
        return "CenterCamera";
    }

    @Override
    protected BaseCameraResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CameraCommandResponseParser<>("ccr", new BaseCameraResponse()).parse(parser);
    }
}

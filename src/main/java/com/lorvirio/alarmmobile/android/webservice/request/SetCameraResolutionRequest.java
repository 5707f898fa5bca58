/*
 * Builds a camera request that sets the stream resolution. It has two constructors: the longer one
 * chains to the shorter and then adds the stream type. The camera's MAC address goes to
 * BaseCameraRequest, and the reply is read by a camera-specific command parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CameraCommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetCameraResolutionResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks a camera to stream at the given resolution.
 */
public class SetCameraResolutionRequest extends BaseCameraRequest<SetCameraResolutionResponse>
{
    public SetCameraResolutionRequest(int customerId, String macAddress, int resolution)
    {
        super(customerId, macAddress);
        // The resolution is posted as a decimal string.
        setPostData("Resolution", Integer.toString(resolution));
    }

    public SetCameraResolutionRequest(int customerId, String macAddress, int resolution, int videoStreamType)
    {
        // Chaining to the short constructor keeps the Resolution field in both forms. Only the
        // VideoStreamType field is extra, and the short form leaves it out entirely.
        this(customerId, macAddress, resolution);
        setPostData("VideoStreamType", Integer.toString(videoStreamType));
    }

    @Override
    protected String getAction()
    {
        return "SetCameraResolution";
    }

    @Override
    protected SetCameraResolutionResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The camera command parser fills a new SetCameraResolutionResponse under the root tag
        // "scrr".
        return new CameraCommandResponseParser<>("scrr", new SetCameraResolutionResponse()).parse(parser);
    }
}

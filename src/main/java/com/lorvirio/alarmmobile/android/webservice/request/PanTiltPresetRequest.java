/*
 * Sends the PanTiltPreset command that moves one camera, picked by its MAC address in the camera
 * base request, to a preset. The preset's text and enhanced flag are the only fields added. The
 * reply is read by CameraCommandResponseParser from the "ptpr" element into a
 * PanTiltPresetResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CameraCommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Moves a pan/tilt camera to one of its presets.
 */
public class PanTiltPresetRequest extends BaseCameraRequest<PanTiltPresetResponse>
{
    public PanTiltPresetRequest(int customerId, String macAddress, PanTiltPreset preset)
    {
        super(customerId, macAddress);
        // A preset with null text sends an empty PresetName instead of null.
        setPostData("PresetName", preset.getText() == null ? "" : preset.getText());
        // Sent as "true" or "false".
        setPostData("IsEnhancedPreset", Boolean.toString(preset.isEnhancedPreset()));
    }

    @Override
    protected String getAction()
    {
        return "PanTiltPreset";
    }

    @Override
    protected PanTiltPresetResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The camera command parser fills a new PanTiltPresetResponse from the "ptpr" root
        // element.
        return new CameraCommandResponseParser<>("ptpr", new PanTiltPresetResponse()).parse(parser);
    }
}

/*
 * Sends SaveDoorbellSettings for one doorbell device. The constructor reads a
 * GetCurrentDoorbellSettingsResponse and checks one capability flag per setting. It adds a post
 * field only when that flag is true, so the request carries just the settings the camera can set.
 * The base request holds the customer id and device id. The reply is a plain command result from
 * the "sdsr" element.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves the settings the user changed on a doorbell camera; only the settings the camera can set
 * are sent.
 */
public class SaveDoorbellSettingsRequest extends BaseDeviceIdTokenRequest<BaseCommandResponse>
{
    /**
     * The parameters are in deviceId, customerId order, but the base constructor takes them in
     * customerId, deviceId order.
     */
    public SaveDoorbellSettingsRequest(int deviceId, int customerId, GetCurrentDoorbellSettingsResponse settings)
    {
        super(customerId, deviceId);
        // A settings object with every capability flag false sends no setting fields at all.
        if (settings.canControlLEDIntensity())
        {
            setPostData("LedIntensity", Integer.toString(settings.getLedIntensity()));
        }
        if (settings.canTurnOffDeviceLED())
        {
            setPostData("LedOn", Boolean.toString(settings.isDeviceLEDOn()));
        }
        if (settings.canControlIRLED())
        {
            setPostData("IrLedEnabled", Boolean.toString(settings.isIrLEDEnabled()));
        }
        if (settings.canControlLEDColor())
        {
            // A null LED colour is sent as an empty string.
            setPostData("LedColor", settings.getLedColor() == null ? "" : settings.getLedColor());
        }
        if (settings.canSetIndoorChime())
        {
            setPostData("IndoorChime", Boolean.toString(settings.isIndoorChime()));
        }
        if (settings.canSetOutdoorDoorChimeLevel())
        {
            // The outdoor chime level goes as numeric text under OutdoorChimeLevel.
            setPostData("OutdoorChimeLevel", Integer.toString(settings.getCurrentOutdoorChimeLevel()));
        }
        // The outdoor chime on/off state is governed by supportsOutdoorChime, independently of the
        // level flag above.
        if (settings.supportsOutdoorChime())
        {
            setPostData("OutdoorChimeEnabled", Boolean.toString(settings.isOutdoorChimeEnabled()));
        }
        // One flag covers two fields, so the threshold level and the detection version are sent
        // together or not at all.
        if (settings.canSetMotionParameters())
        {
            setPostData("MotionThresholdLevel", Integer.toString(settings.getCurrentMotionThresholdLevel()));
            setPostData("MotionDetectionVersion", Integer.toString(settings.getMotionDetectionVersion()));
        }
        if (settings.canSetWedgeType())
        {
            // The wedge type is sent as its numeric value from getCurrentWedgeTypeValue.
            setPostData("WedgeType", Integer.toString(settings.getCurrentWedgeTypeValue()));
        }
        if (settings.canControlSpeakerVolume())
        {
            setPostData("SpeakerVolume", Integer.toString(settings.getSpeakerVolume()));
        }
        if (settings.canSetResolutionAndQuality())
        {
            // Resolution and quality are sent as one combined numeric value.
            setPostData("ResolutionAndQuality", Integer.toString(settings.getCurrentResolutionAndQualityValue()));
        }
        if (settings.canSetPIRSensitivity())
        {
            setPostData("PIRSensitivity", Integer.toString(settings.getPIRSensitivity()));
        }
        // The PIR-triggered LED state follows its own support flag, separate from the LED on/off
        // and intensity flags.
        if (settings.supportsPIRTriggeredLed())
        {
            setPostData("PIRTriggeredLedEnabled", Boolean.toString(settings.isPIRTriggeredLedEnabled()));
        }
    }

    @Override
    protected String getAction()
    {
        return "SaveDoorbellSettings";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Only the base command result is read, from the "sdsr" element.
        return new CommandResponseParser<>("sdsr", new BaseCommandResponse()).parse(parser);
    }
}

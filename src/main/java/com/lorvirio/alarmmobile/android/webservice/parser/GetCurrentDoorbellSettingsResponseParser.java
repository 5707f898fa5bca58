/*
 * Parses the current settings of a video doorbell, rooted at "gcdsr". parseAttributes reads device
 * capabilities, mostly as a can-set flag paired with a current value and sometimes its range, such
 * as LED intensity with its minimum and maximum. parseInnerNode reads the option lists those
 * settings choose from: chime types, motion threshold and outdoor chime levels, wedge types,
 * motion detection versions and resolution options. Flags read with getBoolean fall back to false,
 * each value has its own fallback, and unknown children go to the base response parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.DoorbellSettingsOptionsListParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.SupportedChimeTypeOptionParser;
import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.SupportedChimeTypeOptionsInfoParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCurrentDoorbellSettingsResponseParser extends BaseResponseParser<GetCurrentDoorbellSettingsResponse> {

    @Override
    protected GetCurrentDoorbellSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCurrentDoorbellSettingsResponse response = new GetCurrentDoorbellSettingsResponse();

        parseResponse("gcdsr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetCurrentDoorbellSettingsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);

        response.setDeviceName(getAttributeValue(parser, null, "dn", ""));
        response.setCanControlLEDIntensity(getBoolean(parser, "ccli", false));
        response.setCanTurnOffDeviceLED(getBoolean(parser, "canturnonoffdeviceled", false));
        response.setCanControlIRLED(getBoolean(parser, "cancontrolirleds", false));
        response.setIrLEDEnabled(getBoolean(parser, "irledenabled", false));
        // These three use Integer.parseInt on the attribute text, so a non-numeric value throws
        // NumberFormatException. When the attributes are absent, intensity falls back to 100
        // within a range of 0 to 100.
        response.setLedIntensity(Integer.parseInt(getAttributeValue(parser, null, "ledi", 100)));
        response.setLedMin(Integer.parseInt(getAttributeValue(parser, null, "ledmn", 0)));
        response.setLedMax(Integer.parseInt(getAttributeValue(parser, null, "ledmx", 100)));
        response.setDeviceLEDOn(getBoolean(parser, "ledo", false));
        response.setCanControlLEDColor(getBoolean(parser, "cclc", false));
        // Colour falls back to the hex string "#FFFFFF".
        response.setLedColor(getAttributeValue(parser, null, "ledc", "#FFFFFF"));
        response.setCanSetIndoorChime(getBoolean(parser, "csic", false));
        // Boolean.parseBoolean gives true only for the text "true" in any letter case, so any
        // other value yields false, and so does the false fallback used when the attribute is
        // absent.
        response.setIndoorChime(Boolean.parseBoolean(getAttributeValue(parser, null, "ic", false)));
        response.setCanSetOutdoorDoorChimeLevel(getBoolean(parser, "csocl", false));
        // Outdoor chime level and motion threshold both fall back to 2; their level lists come
        // from the "ocll" and "mtll" children.
        response.setCurrentOutdoorChimeLevel(Integer.parseInt(getAttributeValue(parser, null, "ocl", 2)));
        response.setSupportsOutdoorChime(getBoolean(parser, "supportsoutdoorchime", false));
        response.setOutdoorChimeEnabled(getBoolean(parser, "outdoorchimeenabled", false));
        response.setCanSetMotionParameters(getBoolean(parser, "csmp", false));
        response.setCurrentMotionThresholdLevel(Integer.parseInt(getAttributeValue(parser, null, "mtl", 2)));
        response.setSupportsMultipleMotionDetectionVersions(getBoolean(parser, "SupportsMultipleMotionDetectionVersions", false));
        response.setMotionDetectionVersion(getInteger(parser, "MotionDetectionVersion", 0));
        response.setCanSetWedgeType(getBoolean(parser, "cswt", false));
        // The wedge setting name falls back to null rather than an empty string, so callers must
        // handle null.
        response.setWedgeSettingName(getString(parser, "wsn", null));
        response.setCurrentWedgeTypeValue(Integer.parseInt(getAttributeValue(parser, null, "wt", 0)));
        response.setCanControlSpeakerVolume(getBoolean(parser, "cancontrolspeakervolume", false));
        response.setSpeakerVolume(getInteger(parser, "speakervolume", 0));
        response.setSpeakerVolumeMin(getInteger(parser, "speakervolumemin", 0));
        // Speaker volume falls back to a range of 0 to 10 in steps of 1, with a current value of
        // 0.
        response.setSpeakerVolumeMax(getInteger(parser, "speakervolumemax", 10));
        response.setSpeakerVolumeStep(getInteger(parser, "speakervolumestep", 1));
        // The title comes from the "ResolutionAndQualitySubtext" attribute, and the current choice
        // falls back to 1.
        response.setResolutionAndQualityTitle(getString(parser, "ResolutionAndQualitySubtext", ""));
        response.setCurrentResolutionAndQuality(getInteger(parser, "ResolutionAndQuality", 1));
        response.setCanSetResolutionAndQuality(getBoolean(parser, "CanSetResolutionAndQuality", false));
        response.setIsBatteryPowered(getBoolean(parser, "IsBatteryPowered", false));
        response.setCanGetBatteryLevel(getBoolean(parser, "CanGetBatteryLevel", false));
        // Battery level, PIR sensitivity and the smart chime webview id fall back to -1 when
        // absent, and the PIR range falls back to 0 to 10.
        response.setBatteryLevel(getInteger(parser, "BatteryLevel", -1));
        response.setCanSetPIRSensitivity(getBoolean(parser, "CanSetPIRSensitivity", false));
        response.setPIRSensitivity(getInteger(parser, "PIRSensitivity", -1));
        response.setMaxPIRSensitivity(getInteger(parser, "MaxPIRSensitivity", 10));
        response.setMinPIRSensitivity(getInteger(parser, "MinPIRSensitivity", 0));
        response.setSmartChimeSettingsWebviewID(getInteger(parser, "SmartChimeSettingsWebviewID", -1));
        response.setHasSmartChimeOnAccount(getBoolean(parser, "HasSmartChimeOnAccount", false));
        response.setSmartChimeDeviceID(getString(parser, "SmartChimeDeviceID", ""));
        response.setSupportsPIRTriggeredLed(getBoolean(parser, "supportspirtriggeredled", false));
        response.setPIRTriggeredLedEnabled(getBoolean(parser, "pirtriggeredledenabled", false));
    }

    @Override
    protected void parseInnerNode(String name, GetCurrentDoorbellSettingsResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Element names mix short codes and full words, and the switch compares strings
        // case-sensitively, so each case must match the server's spelling exactly.
        switch (name) {
            case "ct":
                response.setCurrentChimeType(new SupportedChimeTypeOptionsInfoParser().parse(parser));
                break;
            case "scto":
                // The "scto" list is parsed with its item name "sctoi", while the single current
                // chime type in "ct" uses SupportedChimeTypeOptionsInfoParser.
                response.setSupportedChimeTypeOptionsList(new SupportedChimeTypeOptionParser("sctoi").parse(parser));
                break;
            case "mtll":
                // Both level lists are plain integer lists whose items are "mtli" and "ocli"
                // elements.
                response.setMotionThresholdLevelsList(new IntegerListParser("mtli").parse(parser));
                break;
            case "ocll":
                response.setOutdoorChimeLevelsList(new IntegerListParser("ocli").parse(parser));
                break;
            // Three option lists share DoorbellSettingsOptionsListParser and differ only in the
            // item element name passed in.
            case "wtol":
                response.setWedgeTypeOptionsList(new DoorbellSettingsOptionsListParser("wtoli").parse(parser));
                break;
            case "MotionDetectionVersionOptionList":
                response.setMotionDetectionVersionOptionsList
                        (new DoorbellSettingsOptionsListParser("MotionDetectionVersionOptionListItem").parse(parser));
                break;
            case "ResolutionAndQualityOptionList":
                response.setResolutionAndQualityOptionsList
                        (new DoorbellSettingsOptionsListParser("ResolutionAndQualityOptionListItem").parse(parser));
                break;
            default:
                super.parseInnerNode(name, response, parser);
                break;
        }

    }
}

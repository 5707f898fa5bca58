/*
 * Reads one SVRListItem by walking tags from the parser's current position to the END_TAG at the
 * starting depth. While walking, it holds in local variables the attributes of the "sli" element
 * and the results of nested parsers for proxy tokens, playback URL formats, associated cameras,
 * playback speeds and pan-tilt presets. Only at the closing tag is the item built: the constructor
 * takes the playback-related values and setters take the rest. Child elements may therefore arrive
 * in any order.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.KeyValuePair;
import com.lorvirio.alarmmobile.android.webservice.response.DynamicPlaybackUrlFormatStringMap;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.SVRAssociatedCameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SVRListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SupportedPlaybackSpeed;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SVRListItemParser extends BaseParser<SVRListItem>
{
    @Override
    protected SVRListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SVRListItem obj = null;

        // These starting values last only if no "sli" element is met: vpnForcedDelayMs and
        // deviceId are then 0. A met "sli" lacking those attributes instead stores the getters'
        // third arguments, 3000 and -1. The lists and the token map stay null unless their element
        // appears.
        ArrayList<PanTiltPreset> panTiltPresetItems = null;
        Boolean supportsRecordNow = false;
        Boolean supportsCenterCamera = false;
        String cameraSessionToken = null;
        String cameraSessionTokenExpirationTimeUtc = null;
        String index = null;
        String macAddress = null;
        String cameraDescription = null;
        Boolean supportsPanTilt = false;
        String vpnEndpoint = null;
        String login = null;
        String password = null;
        Integer deviceId = 0;
        Boolean infraredEnabled = false;
        Boolean directConnectionMayWork = false;
        String rtspDirectEndpoint = null;
        String vpnRtspEndpoint = null;
        Boolean timeTextEnabled = false;
        String displayDateTimeFormatString = null;
        String timeZone = null;
        Boolean startSeekOnSegment = false;
        Integer playbackTimeSeconds = 0;
        Integer vpnForcedDelayMs = 0;
        String presetEndTimeUtc = null;

        ArrayList<SupportedPlaybackSpeed> supportedPlaybackSpeeds = null;
        ArrayList<DynamicPlaybackUrlFormatStringMap> dynamicPlaybackUrlFormats = null;
        ArrayList<SVRAssociatedCameraListItem> associatedCameras = null;
        HashMap<String, String> keyValueTokens = null;

        // Depth at entry. The item's own END_TAG reports this same depth, so closing tags of
        // nested children at a greater depth never end the loop.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String infoName = parser.getName();
                    switch (infoName)
                    {
                        case "pt":
                            // Proxy tokens arrive as KeyValuePair entries and are turned into a
                            // map on each pair's key. A duplicate key keeps the later value
                            // because HashMap.put overwrites, so pairs (a,1) then (a,2) give
                            // {a=2}. Each "pt" element starts a new map, so only the last one
                            // survives.
                            ArrayList<KeyValuePair> tokenList = new ProxyTokenListParser().parse(parser);

                            keyValueTokens = new HashMap<>();

                            for (KeyValuePair tokenPair : tokenList)
                            {
                                keyValueTokens.put(tokenPair.getKey(), tokenPair.getValue());
                            }

                            break;
                        case "puem":
                            dynamicPlaybackUrlFormats = new DynamicPlaybackUrlFormatStringMapListParser().parse(parser);
                            break;
                        case "ac":
                            associatedCameras = new AssociatedCameraListItemListParser().parse(parser);
                            break;
                        // All scalar settings come from attributes of this single element; a
                        // second "sli" start tag inside the item would overwrite every one of
                        // them.
                        case "sli":
                            macAddress = getString(parser, "ma", "");
                            cameraDescription = getString(parser, "cd", "");
                            supportsPanTilt = getBoolean(parser, "spt", false);
                            vpnEndpoint = getString(parser, "ve", "");
                            login = getString(parser, "l", "");
                            password = getString(parser, "p", "");
                            supportsRecordNow = getBoolean(parser, "srn", false);
                            supportsCenterCamera = getBoolean(parser, "scc", false);
                            cameraSessionToken = getString(parser, "sid", "");
                            index = getString(parser, "ind", "");
                            infraredEnabled = getBoolean(parser, "ir", false);
                            deviceId = getInteger(parser, "did", -1);
                            cameraSessionTokenExpirationTimeUtc = getString(parser, "cstet", "");
                            displayDateTimeFormatString = getString(parser, "pudtf", "");
                            timeZone = getString(parser, "putz", "");
                            directConnectionMayWork = getBoolean(parser, "dcmw", false);
                            rtspDirectEndpoint = getString(parser, "dre", "");
                            vpnRtspEndpoint = getString(parser, "re", "");
                            vpnForcedDelayMs = getInteger(parser, "vfdm", 3000);
                            timeTextEnabled = getBoolean(parser, "tt", false);
                            playbackTimeSeconds = getInteger(parser, "pts", 0);
                            startSeekOnSegment = getBoolean(parser, "soss", false);
                            presetEndTimeUtc = getString(parser, "ptetu", "");
                            break;
                        case "sps":
                            supportedPlaybackSpeeds = new SupportedPlaybackSpeedListParser().parse(parser);
                            break;
                        case "ptpi":
                            panTiltPresetItems = new PanTiltPresetListParser().parse(parser);
                            break;
                        case "ptp":
                            // Parsed to consume the element; the result is not used
                            new PanTiltPresetsListParser().parse(parser);
                            break;
                        // Unknown elements are not skipped as a whole: nextTag steps into them, so
                        // their children are still matched against the names above.
                        default:
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getDepth() == depth)
                    {
                        // Values never met are passed with their starting values; for example, an
                        // item without "pt" gets a null token map and one without "sps" a null
                        // speed list.
                        obj = new SVRListItem(
                                index,
                                infraredEnabled,
                                associatedCameras,
                                dynamicPlaybackUrlFormats,
                                displayDateTimeFormatString,
                                timeZone,
                                supportedPlaybackSpeeds,
                                timeTextEnabled,
                                playbackTimeSeconds,
                                startSeekOnSegment,
                                keyValueTokens,
                                presetEndTimeUtc);
                        obj.setPanTiltPresetItems(panTiltPresetItems);
                        obj.setMacAddress(macAddress);
                        obj.setCameraDescription(cameraDescription);
                        obj.setSupportsPanTilt(supportsPanTilt);
                        obj.setVpnEndpoint(vpnEndpoint);
                        obj.setLogin(login);
                        obj.setPassword(password);
                        obj.setSupportsRecordNow(supportsRecordNow);
                        obj.setSupportsCenterCamera(supportsCenterCamera);
                        obj.setCameraSessionToken(cameraSessionToken);
                        obj.setDeviceId(deviceId);
                        obj.setCameraSessionTokenExpirationTimeUtc(cameraSessionTokenExpirationTimeUtc);
                        obj.setDirectConnectionMayWork(directConnectionMayWork);
                        obj.setRtspDirectEndpoint(rtspDirectEndpoint);
                        obj.setVpnRtspEndpoint(vpnRtspEndpoint);
                        obj.setVpnForcedDelayMs(vpnForcedDelayMs);
                        return obj;
                    }
            }

            // nextTag moves to the next start or end tag, skipping whitespace, and XmlPullParser
            // throws if it meets other text inside the item.
            parser.nextTag();
        }
    }
}

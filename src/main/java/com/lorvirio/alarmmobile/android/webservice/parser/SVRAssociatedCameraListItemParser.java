/*
 * Reads one SVRAssociatedCameraListItem by walking tags from the parser's current position to the
 * END_TAG at the starting depth. While walking, it gathers the attributes of the "aci" element and
 * the pan-tilt preset list into local variables. The object is built only once the closing tag is
 * reached, because its constructor needs the channel. Other element names are passed over.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.android.webservice.response.SVRAssociatedCameraListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SVRAssociatedCameraListItemParser extends BaseParser<SVRAssociatedCameraListItem>
{
    @Override
    protected SVRAssociatedCameraListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SVRAssociatedCameraListItem obj = null;

        // These starting values last only if no "aci" element is met: deviceId stays 0 and every
        // string, channel included, stays null. A met "aci" overwrites them with the getter
        // results, whose third arguments are -1 for "did" and "" for the strings.
        ArrayList<PanTiltPreset> panTiltPresetItems = null;
        Boolean supportsRecordNow = false;
        Boolean supportsCenterCamera = false;
        String channel = null;
        String macAddress = null;
        String cameraDescription = null;
        Boolean supportsPanTilt = false;
        String vpnEndpoint = null;
        String login = null;
        String password = null;
        Integer deviceId = 0;
        Boolean directConnectionMayWork = false;
        String rtspDirectEndpoint = null;
        String vpnRtspEndpoint = null;
        String directEndpoint = null;
        Integer streamProtocol = 0;
        Boolean shouldDisplayTimestamp = false;

        // Depth at entry. The item's own END_TAG reports this same depth, while closing tags of
        // nested children report a greater one. For example, starting at depth 2, a child's
        // closing tag at depth 3 does not end the loop.
        int depth = parser.getDepth();

        while (true)
        {
            switch (parser.getEventType())
            {
                case XmlPullParser.START_TAG:
                    String infoName = parser.getName();
                    switch(infoName)
                    {
                        // All scalar camera settings come from this one element; if it appears
                        // again, every local is overwritten, so the last occurrence wins.
                        case "aci":
                            macAddress = getString(parser, "ma", "");
                            cameraDescription = getString(parser, "cd", "");
                            supportsPanTilt = getBoolean(parser, "spt", false);
                            vpnEndpoint = getString(parser, "ve", "");
                            login = getString(parser, "l", "");
                            password = getString(parser, "p", "");
                            supportsRecordNow = getBoolean(parser, "srn", false);
                            supportsCenterCamera = getBoolean(parser, "scc", false);
                            deviceId = getInteger(parser, "did", -1);
                            directConnectionMayWork = getBoolean(parser, "dcmw", false);
                            rtspDirectEndpoint = getString(parser, "dre", "");
                            vpnRtspEndpoint = getString(parser, "re", "");
                            directEndpoint = getString(parser, "de", "");
                            channel = getString(parser, "ch", "");
                            // Unlike the others, these two attributes are looked up by full names
                            // rather than short keys.
                            streamProtocol = getInteger(parser, "StreamProtocol", 0);
                            shouldDisplayTimestamp = getBoolean(parser, "ShouldDisplayTimestamp", false);
                            break;
                        case "ptpi":
                            // Kept and set on the item; a repeated "ptpi" element replaces the
                            // earlier list.
                            panTiltPresetItems = new PanTiltPresetListParser().parse(parser);
                            break;
                        case "ptp":
                            // Parsed to consume the element; the result is not used
                            new PanTiltPresetsListParser().parse(parser);
                            break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Building here rather than at the start tag means attributes and child lists
                    // met in any order all end up in the object.
                    if (parser.getDepth() == depth)
                    {
                        obj = new SVRAssociatedCameraListItem(channel);
                        obj.setPanTiltPresetItems(panTiltPresetItems);
                        obj.setMacAddress(macAddress);
                        obj.setCameraDescription(cameraDescription);
                        obj.setSupportsPanTilt(supportsPanTilt);
                        obj.setVpnEndpoint(vpnEndpoint);
                        obj.setRtspDirectEndpoint(rtspDirectEndpoint);
                        obj.setDirectEndpoint(directEndpoint);
                        obj.setDirectConnectionMayWork(directConnectionMayWork);
                        obj.setVpnRtspEndpoint(vpnRtspEndpoint);
                        obj.setLogin(login);
                        obj.setPassword(password);
                        obj.setSupportsRecordNow(supportsRecordNow);
                        obj.setSupportsCenterCamera(supportsCenterCamera);
                        obj.setDeviceId(deviceId);
                        obj.setStreamProtocol(streamProtocol);
                        obj.setShouldDisplayTimestamp(shouldDisplayTimestamp);
                        return obj;
                    }
            }

            // nextTag moves to the next start or end tag and skips whitespace; XmlPullParser
            // throws if it meets other text. It also steps into unknown elements, so their
            // children are still checked against the names above.
            parser.nextTag();
        }
    }
}

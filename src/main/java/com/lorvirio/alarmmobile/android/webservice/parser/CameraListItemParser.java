/*
 * Builds one CameraListItem from a camera element. Every known attribute is copied onto a fresh
 * item, and then the element's subtree is walked so that a "ptpl" element inside it supplies the
 * pan/tilt presets through PanTiltPresetListParser. The element name is taken in the constructor
 * so that list parsers can reuse this reader for camera elements with different names.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.CameraVolumeInformation;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one camera from the attributes of its element (named by the caller); its pan/tilt presets
 * come in a "ptpl" child ("ptp" items). Absent attributes keep CameraListItem's defaults.
 */
public class CameraListItemParser extends BaseParser<CameraListItem>
{
    private final String mElementName;

    public CameraListItemParser(String elementName)
    {
        mElementName = elementName;
    }

    @Override
    protected CameraListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        final CameraListItem item = new CameraListItem();
        // Attributes are read here, while the parser still sits on the camera's start tag, because
        // XmlPullParser only exposes the attributes of the current start tag and next() moves off
        // it.
        parseAttributes(item, parser);

        // This is the depth of the camera's own start tag. The loop ends only at an end tag of
        // this same depth, so nested end tags such as a preset's don't stop it early, and
        // END_DOCUMENT stops it on truncated input.
        final int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth))
        {
            // There is no depth test here, so a "ptpl" start tag is taken at any nesting level
            // below the camera; if several appear, the last parsed list replaces the earlier ones.
            if (event == XmlPullParser.START_TAG && "ptpl".equals(parser.getName()))
            {
                item.setPanTiltPresetItems(new PanTiltPresetListParser().parse(parser));
            }
            event = parser.next();
        }
        return item;
    }

    /**
     * Copies each attribute onto item, passing the item's current value as the fallback so that an
     * absent attribute leaves that field as it was. It is protected so a subclass can read more
     * fields after calling it.
     */
    protected void parseAttributes(CameraListItem item, XmlPullParser parser)
    {
        item.setDeviceId(getInteger(parser, "did", item.getDeviceId()));
        item.setUnitId(getInteger(parser, "uid", item.getUnitId()));
        item.setMacAddress(getString(parser, "ma", item.getMacAddress()));
        item.setCameraDescription(getString(parser, "desc", item.getCameraDescription()));
        item.setCameraSessionToken(getString(parser, "cst", item.getCameraSessionToken()));
        item.setCameraSessionTokenExpirationTimeUtc(getString(parser, "cstet", item.getCameraSessionTokenExpirationTimeUtc()));
        item.setEnhancedModeZoomThreshold(getDouble(parser, "emzt", item.getEnhancedModeZoomThreshold()));
        item.setInEnhancedMode(getBoolean(parser, "iem", item.isInEnhancedMode()));
        item.setVpnEndpoint(getString(parser, "ve", item.getVpnEndpoint()));
        item.setVpnRtspEndpoint(getString(parser, "vre", item.getVpnRtspEndpoint()));
        item.setVpnUpstreamAudioEndpoint(getString(parser, "vuae", item.getVpnUpstreamAudioEndpoint()));
        item.setLogin(getString(parser, "u", item.getLogin()));
        item.setPassword(getString(parser, "p", item.getPassword()));
        item.setSupportsEnhancedMode(getBoolean(parser, "sem", item.getSupportsEnhancedMode()));
        item.setSupportsPanTilt(getBoolean(parser, "spt", item.getSupportsPanTilt()));
        item.setSupportsRecordNow(getBoolean(parser, "srn", item.getSupportsRecordNow()));
        item.setSupportsCenterCamera(getBoolean(parser, "scc", item.getSupportsCenterCamera()));
        item.setSupportsRtspStreaming(getBoolean(parser, "srs", item.getSupportsRtspStreaming()));
        item.setSupportsMJpegStreaming(getBoolean(parser, "sms", item.getSupportsMJpegStreaming()));
        item.setSupportsMobileResolutionCommands(getBoolean(parser, "smrc", item.getSupportsMobileResolutionCommands()));
        item.setSupportsDownStreamAudio(getBoolean(parser, "sdsa", item.getSupportsDownStreamAudio()));
        item.setSupportsUpstreamAudio(getBoolean(parser, "susa", item.getSupportsUpstreamAudio()));
        item.setSupportsVolumeAdjustment(getBoolean(parser, "sva", item.supportsVolumeAdjustment()));
        item.setSupportsPrivacyZones(getBoolean(parser, "spz", item.getSupportsPrivacyZones()));
        item.setSupportsSeasonalOverlay(getBoolean(parser, "sso", item.getSupportsSeasonalOverlay()));
        item.setSupportsFullDuplex(getBoolean(parser, "sfd", item.getSupportsFullDuplex()));
        item.setSupportsWebRTC(getBoolean(parser, "swrtc", item.getSupportsWebRTC()));
        item.setSupportsSavedClips(getBoolean(parser, "ssc", item.getSupportsSavedClips()));
        // Unlike the other fields, "sp" falls back to 0 rather than to the item's current value,
        // so an element without it sets the stream protocol to 0.
        item.setStreamProtocol(getInteger(parser, "sp", 0));
        item.setStreamConnectionType(getInteger(parser, "sct", item.getStreamConnectionType()));
        item.setDirectConnectionMayWork(getBoolean(parser, "dcmw", item.getDirectConnectionMayWork()));
        item.setDirectEndpoint(getString(parser, "de", item.getDirectEndpoint()));
        item.setRtspDirectEndpoint(getString(parser, "rde", item.getRtspDirectEndpoint()));
        item.setDirectUpstreamAudioEndpoint(getString(parser, "duae", item.getDirectUpstreamAudioEndpoint()));
        item.setVpnForcedDelayMs(getInteger(parser, "vfd", item.getVpnForcedDelayMs()));
        item.setHasLiveVideoFrameThumbnailUrl(getBoolean(parser, "hlvftu", item.hasLiveVideoFrameThumbnailUrl()));
        item.setLiveVideoFrameThumbnailUrl(getString(parser, "lvftu", item.getLiveVideoFrameThumbnailUrl()));
        item.setDoorbellCamera(getBoolean(parser, "idc", item.isDoorbellCamera()));
        item.setBufferForMobileRtspVpnStreamingInMs(getInteger(parser, "bmrvs", item.getBufferForMobileRtspVpnStreamingInMs()));
        item.setBufferForMobileRtspDirectStreamingInMs(getInteger(parser, "bmrds", item.getBufferForMobileRtspDirectStreamingInMs()));
        item.setNestCamera(getBoolean(parser, "inc", item.isNestCamera()));
        item.setThirdPartyDeviceID(getString(parser, "tpdid", item.getThirdPartyDeviceID()));
        item.setEnabled(getBoolean(parser, "en", item.getEnabled()));
        item.setShouldDisplayTimestamp(getBoolean(parser, "sdt", item.getShouldDisplayTimestamp()));
        item.setUnableToConnect(getBoolean(parser, "utc", item.getUnableToConnect()));
        // The volume object is built only when "duav" is present; otherwise the item keeps what it
        // already had. The three values go to CameraVolumeInformation in the order duav, duamx,
        // duamn, each read as a double and narrowed to float, with 1 for any that is missing.
        // Example: duav="0.4" with no duamx or duamn gives 0.4, 1.0, 1.0.
        if (parser.getAttributeValue(null, "duav") != null)
        {
            item.setDefaultUpstreamAudioVolume(new CameraVolumeInformation(getDouble(parser, "duav", 1).floatValue(),
                getDouble(parser, "duamx", 1).floatValue(), getDouble(parser, "duamn", 1).floatValue()));
        }
    }
}

/*
 * Builds a VideoDeviceNetwork from the attributes of the current element, reading the network
 * name, the access-point id and the security kind; each one falls back to an empty string.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the "snc" network of a video device: "ssid", "bssid", "sec".
 */
public class VideoDeviceNetworkParser extends BaseParser<VideoDeviceNetwork>
{
    @Override
    protected VideoDeviceNetwork doParse(XmlPullParser parser)
    {
        VideoDeviceNetwork network = new VideoDeviceNetwork();
        network.setSsid(getString(parser, "ssid", ""));
        network.setBssid(getString(parser, "bssid", ""));
        network.setSecurity(getString(parser, "sec", ""));
        return network;
    }
}

/*
 * Turns one doni element into a DeviceOnNetwork holding the device name from dn. These names reach
 * stored networks through DeviceOnNetworkListParser, which StoredWifiCredentialsListParser calls
 * for each donl list.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A device already on a stored network: <doni dn="..."/>.
 */
public class DeviceOnNetworkParser extends BaseParser<DeviceOnNetwork> {
    @Override
    protected DeviceOnNetwork doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        DeviceOnNetwork device = new DeviceOnNetwork();
        device.setDeviceName(getString(parser, "dn", ""));
        return device;
    }
}

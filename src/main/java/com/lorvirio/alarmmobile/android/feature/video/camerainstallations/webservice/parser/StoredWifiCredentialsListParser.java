/*
 * Reads the account's stored Wi-Fi networks, one StoredWifiCredentials per swc element. The SSID,
 * encrypted password, encryption and algorithm numbers and network device type come from
 * attributes. The names of devices already on that network come from a nested donl list, read by
 * walking the pull parser forward inside the swc element.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;

import java.util.ArrayList;
import java.util.List;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The account's stored Wi-Fi networks:
 * <swcl><swc ssid="..." ep="..." et="3" at="2" ndt="2"><donl><doni dn="..."/></donl></swc></swcl>.
 */
public class StoredWifiCredentialsListParser extends ArrayListParser<StoredWifiCredentials> {
    @Override
    protected String getListElementName() {
        return "swc";
    }

    @Override
    protected StoredWifiCredentials doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        StoredWifiCredentials credentials = new StoredWifiCredentials();
        credentials.setSsid(getString(parser, "ssid", ""));
        credentials.setEncryptedPassword(getString(parser, "ep", ""));
        credentials.setEncryptionType(getInteger(parser, "et", 0));
        credentials.setAlgorithmType(getInteger(parser, "at", 0));
        credentials.setNetworkDeviceType(NetworkDeviceTypeEnum.fromInt(getInteger(parser, "ndt", 0)));

        // Depth at the swc start tag equals depth at its own end tag, so the loop stops there and
        // not at a nested end tag; END_DOCUMENT stops it on cut-off input.
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // DeviceOnNetworkListParser reads the donl list and only the names are kept. With no
            // donl child, setDeviceNamesOnNetwork is never called.
            if (event == XmlPullParser.START_TAG && parser.getName().equals("donl")) {
                List<String> names = new ArrayList<>();
                for (DeviceOnNetwork device : new DeviceOnNetworkListParser().parse(parser)) {
                    names.add(device.getDeviceName());
                }
                credentials.setDeviceNamesOnNetwork(names);
            }
            event = parser.next();
        }
        return credentials;
    }
}

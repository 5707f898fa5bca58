/*
 * Parses a list of devices on the network, one per "doni" element, each built by a new
 * DeviceOnNetworkParser. Unlike the camera model list, the name is not passed to the item parser;
 * only the base list parser receives it through getListElementName.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceOnNetwork;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeviceOnNetworkListParser extends ArrayListParser<DeviceOnNetwork> {

    private String mListElementName = "doni";

    @Override
    protected String getListElementName() {

        return mListElementName;
    }

    @Override
    protected DeviceOnNetwork doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        return new DeviceOnNetworkParser().parse(parser);
    }
}

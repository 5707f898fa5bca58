/*
 * Supplies the ArrayListParser base with the item element name "crdli" and a per-item hook that
 * turns the element at the parser's position into a ContinuousRecordingDevice, so that a device
 * list element becomes a list of devices.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for continuous recording device list
 */
public class ContinuousRecordingDeviceListParser extends ArrayListParser<ContinuousRecordingDevice>
{
    @Override
    protected ContinuousRecordingDevice doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new element parser is made for each item, so no parsing state carries from one device
        // to the next.
        ContinuousRecordingDeviceParser elementParser = new ContinuousRecordingDeviceParser();
        return elementParser.parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        return "crdli";
    }
}

/*
 * Builds a CancelableAlarmDevice from the attributes of the tag the parser currently sits on,
 * giving 0 or an empty string as each getter's fallback. It never moves the parser, so the caller
 * must be on the item's start tag and must step past it afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarmDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "da" element: device id, device name and event description.
 */
public class CancelableAlarmDeviceItemParser extends BaseParser<CancelableAlarmDevice> {
    @Override
    protected CancelableAlarmDevice doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CancelableAlarmDevice device = new CancelableAlarmDevice();
        device.setDeviceId(getInteger(parser, "id", 0));
        device.setDeviceName(getString(parser, "dn", ""));
        device.setEventDescription(getString(parser, "ed", ""));
        return device;
    }
}

/*
 * Parses a list of cancelable alarm devices from XML, naming "da" as the list element and handing
 * each element to a CancelableAlarmDeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarmDevice;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelableAlarmDevicesListParser extends ArrayListParser<CancelableAlarmDevice> {
    @Override
    protected String getListElementName() {
        return "da";
    }

    @Override
    protected CancelableAlarmDevice doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new item parser is made for each element, so no parser state carries over between
        // entries.
        return new CancelableAlarmDeviceItemParser().parse(parser);
    }
}

/*
 * Collects devices from "di" elements, and an inline parser reads each one entirely from its
 * attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeviceItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the "di" devices of a device list: "did" id, "dt" type, "dn" name.
 */
public class DeviceItemListParser extends ListParser<DeviceItem>
{
    public DeviceItemListParser()
    {
        super("di", new BaseParser<DeviceItem>()
        {
            @Override
            protected DeviceItem doParse(XmlPullParser parser)
            {
                // A new item is made for each "di" element. A missing "did" or "dt" gives 0 and a
                // missing "dn" gives an empty name, so an absent id and an id of zero look alike.
                DeviceItem item = new DeviceItem();
                item.setDeviceId(getInteger(parser, "did", 0));
                item.setDeviceType(getInteger(parser, "dt", 0));
                item.setDeviceName(getString(parser, "dn", ""));
                return item;
            }
        });
    }
}

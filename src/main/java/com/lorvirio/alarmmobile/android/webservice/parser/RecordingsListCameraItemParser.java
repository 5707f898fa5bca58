package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one "rci" camera of a recording schedule: "ch" channel, "ma" MAC address, "cn" name.
 */
public class RecordingsListCameraItemParser extends BaseParser<RecordingsListCameraItem>
{
    @Override
    protected RecordingsListCameraItem doParse(XmlPullParser parser)
    {
        RecordingsListCameraItem item = new RecordingsListCameraItem();
        item.setChannel(getInteger(parser, "ch", -1));
        item.setMacAddress(getString(parser, "ma", ""));
        item.setCameraName(getString(parser, "cn", ""));
        return item;
    }
}

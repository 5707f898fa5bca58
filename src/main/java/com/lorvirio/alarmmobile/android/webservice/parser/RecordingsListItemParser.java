package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "rli" recording schedule: "sid" id, "sd" schedule description, "t" type, "rd" recording
 * description, "tf" time frame, "en" enabled, "ex" exception, "wvid" web view item; its cameras are
 * "rci" children.
 */
public class RecordingsListItemParser extends BaseParser<RecordingsListItem>
{
    @Override
    protected RecordingsListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        RecordingsListItem item = new RecordingsListItem();
        item.setScheduleId(getInteger(parser, "sid", 0));
        item.setScheduleDescription(getString(parser, "sd", ""));
        item.setType(getInteger(parser, "t", 0));
        item.setRecordingDescription(getString(parser, "rd", ""));
        item.setTimeframe(getString(parser, "tf", ""));
        item.setEnabled(getBoolean(parser, "en", false));
        item.setException(getBoolean(parser, "ex", false));
        item.setWebViewItemEnumId(getInteger(parser, "wvid", 0));
        item.setCameraList(new RecordingsListCameraItemListParser().parse(parser));
        return item;
    }
}

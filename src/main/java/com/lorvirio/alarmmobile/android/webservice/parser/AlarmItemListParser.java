/*
 * Parses a list of alarm items whose element name defaults to "ai". The protected constructor lets
 * subclasses reuse the same item parsing under another element name.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the active alarms of an "ail" list: "ai" items with "id", "ad" description and "adt"
 * date.
 */
public class AlarmItemListParser extends ListParser<AlarmItem>
{
    public AlarmItemListParser()
    {
        this("ai");
    }

    protected AlarmItemListParser(String listElementName)
    {
        super(listElementName, new BaseParser<AlarmItem>()
        {
            @Override
            protected AlarmItem doParse(XmlPullParser parser)
            {
                AlarmItem item = new AlarmItem();
                item.setId(getInteger(parser, "id", 0));
                item.setAlarmDescription(getString(parser, "ad", ""));
                // The date is kept as the raw "adt" string, or an empty string if absent; no date
                // parsing happens here.
                item.setAlarmDateUtc(getString(parser, "adt", ""));
                return item;
            }
        });
    }
}

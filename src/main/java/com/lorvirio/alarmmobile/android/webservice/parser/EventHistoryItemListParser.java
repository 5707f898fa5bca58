package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

/**
 * Collects the "ehi" events of an event history list.
 */
public class EventHistoryItemListParser extends ListParser<EventHistoryItem>
{
    public EventHistoryItemListParser()
    {
        super("ehi", new EventHistoryItemParser());
    }
}

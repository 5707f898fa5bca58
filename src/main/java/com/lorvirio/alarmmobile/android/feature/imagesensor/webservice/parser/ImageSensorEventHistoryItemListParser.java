package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.EventHistoryItemParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ListParser;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

/**
 * The latest image uploads of the dashboard ("lius"), read as event history items ("ehi").
 */
public class ImageSensorEventHistoryItemListParser extends ListParser<EventHistoryItem> {

    public ImageSensorEventHistoryItemListParser() {
        super("ehi", new EventHistoryItemParser());
    }
}

/*
 * Builds a ContinuousRecordingEvent from the attributes of one eli element. The start and stop
 * times stay GMT strings and the length is kept as an int. The event type is an integer code
 * mapped through ContinuousRecordingEventType.fromInt.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousRecordingEventType;
import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One recorded stretch: <eli st="start, GMT" sp="stop, GMT" eis="length, s" et="event type"/>.
 */
public class ContinuousRecordingEventParser extends BaseParser<ContinuousRecordingEvent> {
    @Override
    protected ContinuousRecordingEvent doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ContinuousRecordingEvent event = new ContinuousRecordingEvent();
        event.setStartTimeUtc(getString(parser, "st", ""));
        event.setStopTimeUtc(getString(parser, "sp", ""));
        // The length is stored as read and is not checked against stop minus start. Both it and
        // the type code get 0 as their default.
        event.setEventInSeconds(getInteger(parser, "eis", 0));
        event.setEventType(ContinuousRecordingEventType.fromInt(getInteger(parser, "et", 0)));
        return event;
    }
}

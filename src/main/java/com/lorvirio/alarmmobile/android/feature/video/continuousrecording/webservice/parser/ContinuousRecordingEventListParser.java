/*
 * Supplies the ArrayListParser base with the item element name "eli" and a per-item hook that
 * parses the element at the parser's position into a ContinuousRecordingEvent, so that an event
 * list element becomes a list of events.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response.ContinuousRecordingEvent;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for continuous recording event list
 */
public class ContinuousRecordingEventListParser extends ArrayListParser<ContinuousRecordingEvent>
{
    @Override
    protected ContinuousRecordingEvent doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new element parser is made for each item, so nothing is shared between events.
        ContinuousRecordingEventParser elementParser = new ContinuousRecordingEventParser();
        return elementParser.parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        return "eli";
    }
}

package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.EventHistoryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the event history between two dates (at most numberOfEvents, -1 for all), filtered by
 * event type; the answer is a GetEventHistoryResponse.
 */
public class EventHistoryRequest extends BaseEventHistoryRequest
{
    public EventHistoryRequest(int customerId, int numberOfEvents, Date startDate, Date endDate, int eventTypeFilter)
    {
        super(customerId, numberOfEvents, startDate, endDate, eventTypeFilter, true);
    }

    @Override
    protected BaseResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new EventHistoryResponseParser().parse(parser);
    }
}

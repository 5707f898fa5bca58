/*
 * Maps one timed-out existence check element's id, customer id and device type onto a new
 * TimedOutExistenceCheckPollingResponse, each with 0 as the fallback; no child elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one timed-out existence check: "id", "cid", "dt" device type.
 */
public class TimedOutExistenceCheckPollingResponseParser extends BaseParser<TimedOutExistenceCheckPollingResponse>
{
    @Override
    protected TimedOutExistenceCheckPollingResponse doParse(XmlPullParser parser)
    {
        TimedOutExistenceCheckPollingResponse response = new TimedOutExistenceCheckPollingResponse();
        response.setId(getInteger(parser, "id", 0));
        response.setCustomerId(getInteger(parser, "cid", 0));
        response.setDeviceType(getInteger(parser, "dt", 0));
        return response;
    }
}

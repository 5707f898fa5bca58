/*
 * A recording event that keeps both the raw UTC time strings it receives and their parsed Date
 * forms, which it hands to ParsedDateContinuousRecordingEvent. Each string setter parses first and
 * then stores the raw text, so the two forms stay paired. The Date constructor sets only the
 * parsed forms and leaves the string fields null.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousRecordingEventType;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.Date;

public class ContinuousRecordingEvent extends ParsedDateContinuousRecordingEvent
{
    private int mEventInSeconds;
    private String mStartTimeUtc;
    private String mStopTimeUtc;
    private ContinuousRecordingEventType mEventType;



    public ContinuousRecordingEvent(){}

    public ContinuousRecordingEvent(Date startTimeUtc, Date stopTimeUtc, ContinuousRecordingEventType eventType)
    {
        super(startTimeUtc, stopTimeUtc);
        mEventType = eventType;
    }

    /**
     * The superclass holds the value parsed by the GMT XML date parser, not the raw string.
     */
    public void setStartTimeUtc(String startTimeUtc)
    {
        super.setParsedStartTimeUtc(BaseStringUtils.parseGmtXmlDate(startTimeUtc));
        mStartTimeUtc = startTimeUtc;
    }

    public void setStopTimeUtc(String stopTimeUtc)
    {
        super.setParsedStopTimeUtc(BaseStringUtils.parseGmtXmlDate(stopTimeUtc));
        mStopTimeUtc = stopTimeUtc;
    }

    public void setEventInSeconds(int eventInSeconds)
    {
        mEventInSeconds = eventInSeconds;
    }

    public ContinuousRecordingEventType getEventType()
    {
        return mEventType;
    }

    public void setEventType(ContinuousRecordingEventType eventType)
    {
        mEventType = eventType;
    }
}

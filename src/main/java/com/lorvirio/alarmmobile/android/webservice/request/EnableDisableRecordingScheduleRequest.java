/*
 * Enables or disables a camera recording schedule under "EnableDisableRecordingSchedule" and reads
 * an "edrsr" command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;


import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns a recording schedule of a camera on or off.
 */
public class EnableDisableRecordingScheduleRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public EnableDisableRecordingScheduleRequest(int customerId, int scheduleId, int channel, int scheduleType, boolean enable, String macAddress)
    {
        super(customerId);
        setPostData("ScheduleId", Integer.toString(scheduleId));
        setPostData("Channel", Integer.toString(channel));
        setPostData("ScheduleType", Integer.toString(scheduleType));
        setPostData("IsEnabled", Boolean.toString(enable));
        // The MAC is sent as given, with null as an empty string. Unlike BaseCameraRequest, it is
        // not upper-cased here.
        setPostData("MacAddress", macAddress == null ? "" : macAddress);
    }

    @Override
    protected String getAction()
    {
        return "EnableDisableRecordingSchedule";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("edrsr", new BaseCommandResponse()).parse(parser);
    }
}

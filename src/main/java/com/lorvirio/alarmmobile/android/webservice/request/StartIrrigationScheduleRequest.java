/*
 * Builds the request that starts one irrigation schedule now. It posts the controller and schedule
 * ids and reads the reply as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Runs one schedule of an irrigation controller now.
 */
public class StartIrrigationScheduleRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public StartIrrigationScheduleRequest(int customerId, int controllerId, String scheduleId)
    {
        super(customerId);
        setPostData("ControllerDeviceId", Integer.toString(controllerId));
        // The schedule id is already a string and is posted as is, while the controller id is
        // converted from an int to decimal text.
        setPostData("ScheduleId", scheduleId);
    }

    @Override
    protected String getAction()
    {
        return "StartIrrigationSchedule";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A bare BaseCommandResponse is filled under the root tag "sisr".
        return new CommandResponseParser<>("sisr", new BaseCommandResponse()).parse(parser);
    }
}

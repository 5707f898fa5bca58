/*
 * Builds the request that sets an irrigation controller's rain delay. It posts the controller id
 * and the duration, and reads the reply as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets the rain delay of an irrigation controller (0 removes it).
 */
public class SetIrrigationRainDelayRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public SetIrrigationRainDelayRequest(int customerId, int controllerId, int rainDelayDuration)
    {
        super(customerId);
        // Both numbers are sent as decimal strings.
        setPostData("ControllerDeviceId", Integer.toString(controllerId));
        // The duration is posted as given, so its unit and its range are the caller's to keep.
        setPostData("RainDelayDuration", Integer.toString(rainDelayDuration));
    }

    @Override
    protected String getAction()
    {
        return "SetIrrigationRainDelay";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A bare BaseCommandResponse is filled under the root tag "sirdr".
        return new CommandResponseParser<>("sirdr", new BaseCommandResponse()).parse(parser);
    }
}

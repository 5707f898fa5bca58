/*
 * Builds the request that switches an irrigation controller on or off. It posts the controller id
 * and the wanted state, and reads the reply as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns an irrigation controller on or off.
 */
public class TurnOnOffIrrigationControllerRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public TurnOnOffIrrigationControllerRequest(int customerId, int controllerId, int desiredState)
    {
        super(customerId);
        setPostData("ControllerDeviceId", Integer.toString(controllerId));
        // The state is an int, not a boolean, and is posted as a decimal string. Which numbers
        // mean on and off is left to the caller.
        setPostData("DesiredState", Integer.toString(desiredState));
    }

    @Override
    protected String getAction()
    {
        return "TurnOnOffIrrigationController";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A bare BaseCommandResponse is filled under the root tag "tooicr".
        return new CommandResponseParser<>("tooicr", new BaseCommandResponse()).parse(parser);
    }
}

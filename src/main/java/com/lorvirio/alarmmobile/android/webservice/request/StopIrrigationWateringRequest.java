/*
 * Builds the request that stops a controller's watering. Only the controller id is posted, and the
 * reply is read as a plain command response.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stops the watering of an irrigation controller.
 */
public class StopIrrigationWateringRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public StopIrrigationWateringRequest(int customerId, int controllerId)
    {
        super(customerId);
        // The id is sent as a decimal string; no zone or schedule is named, so the stop applies to
        // the controller as a whole.
        setPostData("ControllerDeviceId", Integer.toString(controllerId));
    }

    @Override
    protected String getAction()
    {
        return "StopIrrigationWatering";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A bare BaseCommandResponse is filled under the root tag "siwr".
        return new CommandResponseParser<>("siwr", new BaseCommandResponse()).parse(parser);
    }
}

/*
 * Sends the InitializeAllIrrigationControllers command for one customer with a ForceRefresh flag.
 * The reply is read as a generic command result. Any controller data is not part of this reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the server to read the state of all irrigation controllers from their cloud service; the controllers come by polling.
 */
public class InitializeAllIrrigationControllersRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public InitializeAllIrrigationControllersRequest(int customerId, boolean forceRefresh)
    {
        super(customerId);
        // The flag goes as "true" or "false".
        setPostData("ForceRefresh", Boolean.toString(forceRefresh));
    }

    @Override
    protected String getAction()
    {
        return "InitializeAllIrrigationControllers";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // CommandResponseParser reads the command result from the "iaicr" root element into a new
        // BaseCommandResponse, with no extra fields.
        return new CommandResponseParser<>("iaicr", new BaseCommandResponse()).parse(parser);
    }
}

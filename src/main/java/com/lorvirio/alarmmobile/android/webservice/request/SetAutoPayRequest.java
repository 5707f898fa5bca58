/*
 * Builds the request that switches auto-pay. It sends one boolean field and reads the reply into a
 * SetAutoPayResponse through the command parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SetAutoPayResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns auto-pay with the payment method on file on or off.
 */
public class SetAutoPayRequest extends BaseTokenRequest<SetAutoPayResponse>
{
    public SetAutoPayRequest(int customerId, boolean enabled)
    {
        super(customerId);
        // The flag is posted as the string "true" or "false".
        setPostData("Enabled", Boolean.toString(enabled));
    }

    @Override
    protected String getAction()
    {
        return "SetAutoPay";
    }

    @Override
    protected SetAutoPayResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new SetAutoPayResponse is filled under the root tag "sapr".
        return new CommandResponseParser<>("sapr", new SetAutoPayResponse()).parse(parser);
    }
}

package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.TwoFactorResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SendTwoFactorCodeResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the server to send a new two-factor code to the user.
 */
public class SendTwoFactorCodeRequest extends BaseTokenRequest<SendTwoFactorCodeResponse>
{
    public SendTwoFactorCodeRequest(int customerId)
    {
        super(customerId);
    }

    /**
     * Runs at once on its own thread: while a two-factor check is in progress the queue is paused
     * and queued requests are deferred.
     */
    @Override
    public boolean isSynchronous()
    {
        return true;
    }

    @Override
    protected String getAction()
    {
        return "SendTwoFactorCode";
    }

    @Override
    protected SendTwoFactorCodeResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new TwoFactorResponseParser<>("stfcr", new SendTwoFactorCodeResponse()).parse(parser);
    }
}

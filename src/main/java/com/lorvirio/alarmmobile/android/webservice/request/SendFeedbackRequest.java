/*
 * Builds the request carrying the user's feedback text. Its reply is read as a plain
 * BaseCommandResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends the feedback the user wrote about the app.
 */
public class SendFeedbackRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public SendFeedbackRequest(int customerId, String feedback)
    {
        super(customerId);
        // The text is posted unchanged, without trimming or length checks.
        setPostData("Feedback", feedback);
    }

    @Override
    protected String getAction()
    {
        return "SendFeedback";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The reply needs no fields of its own, so a bare BaseCommandResponse is filled under the
        // root tag "sfr".
        return new CommandResponseParser<>("sfr", new BaseCommandResponse()).parse(parser);
    }
}

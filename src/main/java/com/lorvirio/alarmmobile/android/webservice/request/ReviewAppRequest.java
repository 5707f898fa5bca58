/*
 * Sends ReviewApp with the user's answer to the rate-the-app prompt and the type of prompt that
 * was shown. The reply is a plain command result read from the "rar" element.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tells the server how the user answered the prompt to rate the app (reviewType), and where the prompt was shown.
 */
public class ReviewAppRequest extends BaseTokenRequest<BaseCommandResponse>
{
    public ReviewAppRequest(int customerId, int reviewType, PromptTypeEnum promptType)
    {
        super(customerId);
        // reviewType goes as decimal text. Its meanings are fixed by the caller and the server.
        setPostData("ReviewType", Integer.toString(reviewType));
        // The enum constant's name is sent, not its ordinal, so renaming a constant changes what
        // the server gets.
        setPostData("PromptType", promptType.name());
    }

    @Override
    protected String getAction()
    {
        return "ReviewApp";
    }

    @Override
    protected BaseCommandResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Only the base command result is read.
        return new CommandResponseParser<>("rar", new BaseCommandResponse()).parse(parser);
    }
}

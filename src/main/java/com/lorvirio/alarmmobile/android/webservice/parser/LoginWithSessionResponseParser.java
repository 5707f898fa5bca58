/*
 * Fills a LoginWithSessionResponse from the "lwsr" element through the inherited parseResponse,
 * adding the login result and seamless login token to the attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "lwsr" response: "lr" login result and "slt" seamless login token.
 */
public class LoginWithSessionResponseParser extends BaseResponseParser<LoginWithSessionResponse>
{
    @Override
    protected LoginWithSessionResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        LoginWithSessionResponse response = new LoginWithSessionResponse();
        parseResponse("lwsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(LoginWithSessionResponse response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        // -1 is passed as the fallback for the login result and "" for the token; super runs first
        // so the shared response attributes are set too.
        response.setLoginResult(getInteger(parser, "lr", -1));
        response.setSeamlessLoginToken(getString(parser, "slt", ""));
    }
}

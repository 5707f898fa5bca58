package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.LoginWithSessionResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Checks the password of the user of the running session (passcode and biometrics setup). A good
 * password gives a new seamless login token.
 */
public class LoginWithSessionRequest extends BaseTokenRequest<LoginWithSessionResponse>
{
    public LoginWithSessionRequest(int customerId, int versionCode, String cultureString, String password)
    {
        super(customerId);
        setPostData("VersionCode", Integer.toString(versionCode));
        setPostData("Culture", cultureString);
        setPostData("Password", password);
    }

    @Override
    protected String getAction()
    {
        return "LoginWithSession";
    }

    @Override
    protected LoginWithSessionResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new LoginWithSessionResponseParser().parse(parser);
    }
}

/*
 * Builds the LoginNew call from a login name and password. The login base request takes the
 * application, version code, culture and dashboard flag, and this class adds only the two
 * credentials. LoginNewResponseParser reads the reply. RequestFactory.createLoginRequest is one
 * place that creates it.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.parser.LoginNewResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.LoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Logs in with a login name and password.
 */
public class LoginNewRequest extends BaseLoginRequest<LoginNewResponse>
{
    public LoginNewRequest(AlarmApplication application, int versionCode, String cultureString, String loginName,
                           String password, boolean includeDashboard)
    {
        // The base login request receives everything except the credentials, so the shared login
        // fields are set before LoginName and Password.
        super(application, versionCode, cultureString, includeDashboard);
        // The name and password are set as given, with no null or empty check.
        setPostData("LoginName", loginName);
        setPostData("Password", password);
    }

    @Override
    protected String getAction()
    {
        return "LoginNew";
    }

    @Override
    protected LoginNewResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new LoginNewResponseParser().parse(parser);
    }
}

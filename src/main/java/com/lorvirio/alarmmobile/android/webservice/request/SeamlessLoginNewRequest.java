/*
 * Builds a login request that uses a kept seamless login token instead of credentials. Version
 * code, culture and the dashboard flag go to the BaseLoginRequest constructor, and this class adds
 * only the token field and its own action and parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.parser.SeamlessLoginNewResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Logs in again with the seamless login token kept from an earlier login.
 */
public class SeamlessLoginNewRequest extends BaseLoginRequest<SeamlessLoginNewResponse>
{
    public SeamlessLoginNewRequest(AlarmApplication application, int versionCode, String cultureString,
                                   String seamlessLoginToken, boolean includeDashboard)
    {
        super(application, versionCode, cultureString, includeDashboard);
        // The token is posted exactly as given, with no null or empty check here.
        setPostData("SeamlessLoginToken", seamlessLoginToken);
    }

    @Override
    protected String getAction()
    {
        return "SeamlessLoginNew";
    }

    @Override
    protected SeamlessLoginNewResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // The reply is read by the parser made for this login action.
        return new SeamlessLoginNewResponseParser().parse(parser);
    }
}

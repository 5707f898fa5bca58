/*
 * Builds the token-authenticated GetSecuritySystemList web-service call and turns its XML reply
 * into a GetSecuritySystemListResponse through SecuritySystemListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request;

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.SecuritySystemListResponseParser;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SecuritySystemListRequest extends BaseTokenRequest<GetSecuritySystemListResponse>
{
    public SecuritySystemListRequest(int listenerId)
    {
        super(listenerId);
        // Sends IncludeTroubleConditions as the string "false" on every request, so the service is
        // asked to leave trouble conditions out of the list.
        setPostData("IncludeTroubleConditions", Boolean.toString(false));
    }

    @Override
    protected GetSecuritySystemListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException,
            IOException
    {
        // A new parser is made for each response, so no parser state carries over between calls.
        return new SecuritySystemListResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetSecuritySystemList";
    }
}

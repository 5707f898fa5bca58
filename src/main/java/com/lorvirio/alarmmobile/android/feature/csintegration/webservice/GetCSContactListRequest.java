/*
 * Asks the monitoring station for the account's emergency contacts and limits, as a token request
 * for customerId with the action "GetCSContactList".
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Gets the emergency contacts the monitoring station keeps for this account.
 */
public class GetCSContactListRequest extends BaseTokenRequest<GetCSContactListResponse>
{
    public GetCSContactListRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetCSContactList";
    }

    @Override
    protected GetCSContactListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser for each answer, so no parse state carries over between requests.
        return new GetCSContactListParser().parse(parser);
    }
}

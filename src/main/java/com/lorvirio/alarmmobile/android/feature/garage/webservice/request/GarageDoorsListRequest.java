/*
 * Asks the web service for the garage doors list under the "GetGarageDoorsList" action, tied to
 * the session id passed to the BaseTokenRequest base. The XML reply is turned into a
 * GetGarageDoorsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.request;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GarageDoorsListRequest extends BaseTokenRequest<GetGarageDoorsListResponse>
{
    public GarageDoorsListRequest(int sessionId)
    {
        super(sessionId);
    }

    @Override
    protected GetGarageDoorsListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser is made for each reply, so no parsing state carries over between replies.
        return new GarageDoorsListResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetGarageDoorsList";
    }
}

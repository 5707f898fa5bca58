/*
 * Builds the token-authenticated "GetLocksList" request for a session, with no post data of its
 * own. It turns the XML reply into a GetLocksListResponse through LocksListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.LocksListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Retrieves the Locks List.
 */
public class LocksListRequest extends BaseTokenRequest<GetLocksListResponse>
{
    /**
     * Takes only the session id, which is passed straight to the base class.
     */
    public LocksListRequest(int sessionId) {
        super(sessionId);
    }

    @Override
    protected GetLocksListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new LocksListResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetLocksList";
    }
}

/*
 * Asks the web service, under the action GetReadersList, for the readers of the system. The
 * session id goes to BaseTokenRequest, and ReadersListResponseParser turns the XML reply into a
 * GetReadersListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.ReadersListResponseParser;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadersListRequest extends BaseTokenRequest<GetReadersListResponse> {
    public ReadersListRequest(int sessionId) {
        // No post data is added, unlike BuzzOpenReaderRequest, which sends a ReaderId.
        super(sessionId);
    }

    @Override
    protected GetReadersListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ReadersListResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetReadersList";
    }
}

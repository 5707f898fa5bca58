/*
 * Builds the token-authenticated request that buzzes a reader open. The session id goes to
 * BaseTokenRequest, the reader id is posted under ReaderId, and the two overrides supply the
 * action name and the parser for the XML reply.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser.BuzzOpenReaderResponseParser;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Buzzes one reader (door) open for a moment.
 */
public class BuzzOpenReaderRequest extends BaseTokenRequest<BuzzOpenReaderResponse> {
    public BuzzOpenReaderRequest(int sessionId, int readerId) {
        super(sessionId);
        // The id is sent as decimal text; for example, reader 12 is posted as "12".
        setPostData("ReaderId", Integer.toString(readerId));
    }

    @Override
    protected BuzzOpenReaderResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new BuzzOpenReaderResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "BuzzOpenReader";
    }
}

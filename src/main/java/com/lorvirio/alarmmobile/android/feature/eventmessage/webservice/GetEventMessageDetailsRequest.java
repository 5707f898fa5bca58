/*
 * Requests the details of one event message by its ID. The unparsed reply bytes, read through
 * getRawBytes, are passed into the response parser, and the caching hook is overridden with an
 * empty body so this request performs no caching.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseRawBytesRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetEventMessageDetailsRequest extends BaseRawBytesRequest<GetEventMessageDetailsResponse> {

    public GetEventMessageDetailsRequest(int customerId, int eventMessageId) {
        super(customerId);

        setPostData("EventMessageId", Integer.toString(eventMessageId));
    }

    @Override
    protected String getAction() {
        return "GetEventMessageDetails";
    }

    @Override
    protected GetEventMessageDetailsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // getRawBytes supplies the reply as received, which the parser forwards to each
        // EventMessageItemParser it creates.
        return new GetEventMessageDetailsResponseParser(getRawBytes()).parse(parser);
    }

    @Override
    protected void cacheRequest(byte[] rawBytes) {
    }
}

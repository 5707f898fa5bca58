/*
 * Builds a GetReadersListResponse from a reply rooted at "rlr". doParse starts the base
 * parseResponse. parseInnerNode, overridden here, turns a "ril" node into the reader items through
 * a new ReaderItemListParser and leaves every other node to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Response parser for the readers list ("rlr", list node "ril").
 */
public class ReadersListResponseParser extends BaseResponseParser<GetReadersListResponse> {
    @Override
    protected GetReadersListResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetReadersListResponse response = new GetReadersListResponse();
        parseResponse("rlr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetReadersListResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("ril".equals(name)) {
            response.setReaderItems(new ReaderItemListParser().parse(parser));
        } else {
            // Without this call, nodes other than "ril" would not get the base handling.
            super.parseInnerNode(name, response, parser);
        }
    }
}

/*
 * Parses a buzz-open reply rooted at "borr" into a new BuzzOpenReaderResponse. It leaves every
 * node to the base parser's parseResponse, since no inner node is handled here.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BuzzOpenReaderResponseParser extends BaseResponseParser<BuzzOpenReaderResponse> {
    @Override
    protected BuzzOpenReaderResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        BuzzOpenReaderResponse response = new BuzzOpenReaderResponse();
        parseResponse("borr", response, parser);
        return response;
    }
}

/*
 * Parses an event history response whose root element is "ehr". The base response parser reads the
 * shared attributes, and this class adds only the nested "ehis" list, which it hands to
 * EventHistoryItemListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventHistoryResponseParser extends BaseResponseParser<GetEventHistoryResponse> {

    @Override
    protected GetEventHistoryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetEventHistoryResponse response = new GetEventHistoryResponse();

        parseResponse("ehr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetEventHistoryResponse response, XmlPullParser parser) {
        // Adds no attributes of its own, so only the base response fields are read.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetEventHistoryResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        switch (name) {
            case "ehis":
                // Every "ehis" child gets a new list parser instance.
                response.setHistoryItems(new EventHistoryItemListParser().parse(parser));
                break;

            default:
                // Any other child name falls through to the base class, so children it knows are
                // not skipped here.
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}

/*
 * Parses the list of action sets rooted at "actnsl". It takes the shared fields from the base
 * response parser and reads the "actns" child into the response through ActionSetListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetActionSetsResponseParser extends BaseResponseParser<GetActionSetsResponse> {

    @Override
    protected GetActionSetsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetActionSetsResponse response = new GetActionSetsResponse();

        parseResponse("actnsl", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetActionSetsResponse response, XmlPullParser parser) {
        // No extra attributes are read, so only the base response attributes apply.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetActionSetsResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        switch (name) {
            case "actns":
                response.setActionSets(new ActionSetListParser().parse(parser));
                break;

            default:
                // Other child names are passed to the base parser instead of being ignored.
                super.parseInnerNode(name, response, parser);
                break;
        }

    }
}

/*
 * Parses the digital locker response rooted at "gdlr". It reads only the base response attributes,
 * plus the "dlil" child, which DigitalLockerItemsListParser reads into the item list.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetDigitalLockerResponseParser extends BaseResponseParser<GetDigitalLockerResponse> {

    @Override
    protected GetDigitalLockerResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetDigitalLockerResponse response = new GetDigitalLockerResponse();

        parseResponse("gdlr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetDigitalLockerResponse response, XmlPullParser parser) {
        // Only the base attributes are read, since the locker items come from a child element
        // instead.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String name, GetDigitalLockerResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        switch (name) {
            case "dlil":
                // Each "dlil" child gets a new list parser, and the result is stored through
                // setItemList.
                response.setItemList(new DigitalLockerItemsListParser().parse(parser));
                break;
            default:
                // Other child names fall through to the base parser.
                super.parseInnerNode(name, response, parser);
                break;
        }
    }
}

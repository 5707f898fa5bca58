/*
 * Turns a GetEventMessageDetails reply into a response object. doParse reads the root element
 * named "gemdr" through the base parseResponse, and parseInnerNode is the hook for child elements.
 * The "emiwi" child becomes the response's event message item, and every other element name falls
 * through to the base handling. The raw reply bytes given to the constructor are kept for the item
 * parsers.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetEventMessageDetailsResponseParser extends BaseResponseParser<GetEventMessageDetailsResponse> {

    private byte[] mRawBytes;

    public GetEventMessageDetailsResponseParser(byte[] rawBytes) {
        mRawBytes = rawBytes;
    }

    @Override
    protected GetEventMessageDetailsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetEventMessageDetailsResponse response = new GetEventMessageDetailsResponse();

        parseResponse("gemdr", response, parser);

        return response;
    }

    @Override
    protected void parseInnerNode(String elementName, GetEventMessageDetailsResponse node,
                                  XmlPullParser parser) throws IOException, XmlPullParserException {

        switch (elementName) {
            case "emiwi":
                // A fresh item parser is built for each "emiwi" element, and each one gets the
                // same raw bytes.
                EventMessageItemParser parserEMI = new EventMessageItemParser(mRawBytes);
                node.setEventMessageItem(parserEMI.parse(parser));
                break;

            default:
                super.parseInnerNode(elementName, node, parser);
                break;

        }

    }

}

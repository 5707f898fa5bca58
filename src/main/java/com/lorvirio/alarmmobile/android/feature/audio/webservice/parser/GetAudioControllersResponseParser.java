/*
 * Turns the XML reply of GetAudioControllers into a GetAudioControllersResponse: doParse makes an
 * empty response and passes the root name "gacr" to the base parser's parseResponse, while the
 * parseInnerNode override reads "acl" children with a nested item-list parser and hands every
 * other child back to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.audio.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Root element "gacr"; the controllers under "acl" as in the dashboard.
 */
public class GetAudioControllersResponseParser extends BaseResponseParser<GetAudioControllersResponse> {

    @Override
    protected GetAudioControllersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetAudioControllersResponse response = new GetAudioControllersResponse();
        parseResponse("gacr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String name, GetAudioControllersResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("acl".equals(name)) {
            // The setter turns a null list into an empty one, so the response keeps a non-null
            // list after this call.
            response.setAudioControllersList(new AudioControllerItemListParser().parse(parser));
        } else {
            super.parseInnerNode(name, response, parser);
        }
    }
}

/*
 * Parses the saved-clips history response rooted at the "schr" element. doParse creates the
 * response and passes it to the base class's parseResponse, and the overrides below supply the
 * attribute and child-element handling.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetSavedClipsHistoryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SavedClipsHistoryResponseParser  extends BaseResponseParser<GetSavedClipsHistoryResponse> {
    @Override
    protected GetSavedClipsHistoryResponse doParse(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        GetSavedClipsHistoryResponse historyResponse = new GetSavedClipsHistoryResponse();

        parseResponse("schr", historyResponse, pullParser);

        return historyResponse;
    }

    @Override
    protected void parseAttributes(GetSavedClipsHistoryResponse getSavedClipsHistoryResponse, XmlPullParser pullParser) {
        // Adds no attributes of its own, so only what the base response parser reads is set.
        super.parseAttributes(getSavedClipsHistoryResponse, pullParser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetSavedClipsHistoryResponse getSavedClipsHistoryResponse, XmlPullParser pullParser) throws IOException, XmlPullParserException {
        switch(nodeName) {
            case "sch":
                // The "sch" child is read as a whole list by the list parser, and any other child
                // name falls through to the base class.
                getSavedClipsHistoryResponse.setSavedClipsHistoryItems((new SavedClipsHistoryItemListParser()).parse(pullParser));
                break;
            default:
                super.parseInnerNode(nodeName, getSavedClipsHistoryResponse, pullParser);
        }
    }

}

package com.lorvirio.alarmmobile.geoservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a GeoServices response: the root element's "rs" attribute is the result status, and each
 * child element goes to {@link #parseInnerNode(String, BaseGeoFenceResponse, XmlPullParser)}.
 */
public abstract class BaseGeoFenceResponseParser<T extends BaseGeoFenceResponse> extends BaseParser<T> {

    protected void parseResponse(String rootName, T response, XmlPullParser parser) throws XmlPullParserException, IOException {
        final int depth = parser.getDepth();
        while (true) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals(rootName)) {
                    parseAttributes(response, parser);
                } else {
                    parseInnerNode(name, response, parser);
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return;
            }
            parser.nextTag();
        }
    }

    protected void parseAttributes(T response, XmlPullParser parser) {
        String resultStatus = parser.getAttributeValue(null, "rs");
        if (resultStatus != null) {
            response.setResultStatus(Integer.parseInt(resultStatus));
        }
    }

    /**
     * Children that no subclass reads are stepped over by the loop in parseResponse.
     */
    protected void parseInnerNode(String nodeName, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
    }
}

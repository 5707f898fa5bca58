/*
 * Parses the trip route response. doParse names the "gtrr" root for
 * BaseResponseParser.parseResponse. parseInnerNode turns an "r" child into the route's location
 * list through CarLocationItemListParser, whose items are "cli" elements, and passes every other
 * node name to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTripRouteResponseParser extends BaseResponseParser<GetTripRouteResponse> {
    @Override
    protected GetTripRouteResponse doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        GetTripRouteResponse response = new GetTripRouteResponse();

        // The same response object is passed to parseResponse and then returned, so it holds only
        // what parsing set on it.
        parseResponse("gtrr", response, xmlPullParser);

        return response;
    }

    @Override
    protected void parseAttributes(GetTripRouteResponse response, XmlPullParser xmlPullParser) {
        // Adds no attributes of its own and keeps the base class's handling unchanged.
        super.parseAttributes(response, xmlPullParser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetTripRouteResponse response, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Names other than "r" must reach super, so that the base class still sees every node this
        // switch does not handle.
        switch (nodeName) {
            case "r":
                List<CarLocationItem> trip_route = new CarLocationItemListParser().parse(xmlPullParser);
                response.setCarLocationList(trip_route);
                break;
            default:
                super.parseInnerNode(nodeName, response, xmlPullParser);
                break;
        }
    }
}

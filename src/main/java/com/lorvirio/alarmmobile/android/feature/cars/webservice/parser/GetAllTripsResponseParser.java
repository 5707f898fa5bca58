/*
 * Parses the all-trips response. doParse names the "gatr" root for
 * BaseResponseParser.parseResponse. parseInnerNode turns a "tl" child into a list of TripItem
 * through TripItemListParser and passes every other node name to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllTripsResponseParser extends BaseResponseParser<GetAllTripsResponse> {
    @Override
    protected GetAllTripsResponse doParse(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        GetAllTripsResponse response = new GetAllTripsResponse();

        // The same response object is passed to parseResponse and then returned, so it holds only
        // what parsing set on it.
        parseResponse("gatr", response, xmlPullParser);

        return response;
    }

    @Override
    protected void parseAttributes(GetAllTripsResponse response, XmlPullParser xmlPullParser) {
        // Adds no attributes of its own and keeps the base class's handling unchanged.
        super.parseAttributes(response, xmlPullParser);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetAllTripsResponse response, XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Names other than "tl" must reach super, so that the base class still sees every node
        // this switch does not handle.
        switch (nodeName) {
            case "tl":
                List<TripItem> trip_list = new TripItemListParser().parse(xmlPullParser);
                response.setTripList(trip_list);
                break;
            default:
                super.parseInnerNode(nodeName, response, xmlPullParser);
                break;
        }
    }
}

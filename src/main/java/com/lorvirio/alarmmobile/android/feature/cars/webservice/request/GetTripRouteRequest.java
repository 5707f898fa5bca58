/*
 * Calls the "GetTripRoute" action for one trip id and parses the reply with
 * GetTripRouteResponseParser into a GetTripRouteResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetTripRouteResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the route of one trip.
 */
public class GetTripRouteRequest extends BaseTokenRequest<GetTripRouteResponse> {

    public GetTripRouteRequest(int customerId, long tripId) {
        super(customerId);
        // The id is sent as decimal text, for example 1234 becomes "1234". Unlike
        // GetAllTripsRequest, no car device id is sent.
        setPostData("TripId", Long.toString(tripId));
    }

    @Override
    protected String getAction() {
        return "GetTripRoute";
    }

    @Override
    protected GetTripRouteResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetTripRouteResponseParser().parse(parser);
    }
}

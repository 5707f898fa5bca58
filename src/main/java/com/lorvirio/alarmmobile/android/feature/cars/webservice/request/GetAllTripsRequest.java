/*
 * Asks the "GetAllTrips" action for one car, passing the customer and car device ids to the base
 * request, and parses the reply with GetAllTripsResponseParser. CarHistoryFragment matches this
 * class by canonical name to pick up the result.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetAllTripsResponseParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the recent trips of one car.
 */
public class GetAllTripsRequest extends BaseDeviceIdTokenRequest<GetAllTripsResponse> {

    public GetAllTripsRequest(int customerId, int carDeviceId) {
        super(customerId, carDeviceId);
    }

    @Override
    protected String getAction() {
        return "GetAllTrips";
    }

    @Override
    protected GetAllTripsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetAllTripsResponseParser().parse(parser);
    }
}

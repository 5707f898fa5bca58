/*
 * Calls the "GetCarsList" action with the customer id and a RequestStatusUpdate flag, then parses
 * the reply with GetCarsListResponseParser into a GetCarsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetCarsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Gets the customer's cars with their status. With requestStatusUpdate the server first asks the
 * cars for their current status.
 */
public class GetCarsListRequest extends BaseTokenRequest<GetCarsListResponse> {

    public GetCarsListRequest(int customerId) {
        // Requests no status update by default, so the server returns the status it already has.
        this(customerId, false);
    }

    public GetCarsListRequest(int customerId, boolean requestStatusUpdate) {
        super(customerId);
        // Boolean.toString sends the lowercase text "true" or "false".
        setPostData("RequestStatusUpdate", Boolean.toString(requestStatusUpdate));
    }

    @Override
    protected String getAction() {
        return "GetCarsList";
    }

    @Override
    protected GetCarsListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCarsListResponseParser().parse(parser);
    }
}

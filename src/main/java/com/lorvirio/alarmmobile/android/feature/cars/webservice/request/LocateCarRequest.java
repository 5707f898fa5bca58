/*
 * Calls the "LocateCar" action for one car of a customer, using the customer and car device ids
 * held by the base request.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks a car for its current location.
 */
public class LocateCarRequest extends BaseDeviceIdTokenRequest<LocateCarResponse> {

    public LocateCarRequest(int customerId, int carDeviceId) {
        super(customerId, carDeviceId);
    }

    @Override
    protected String getAction() {
        return "LocateCar";
    }

    @Override
    protected LocateCarResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The reply's "lcr" element goes through the shared CommandResponseParser, which fills the
        // LocateCarResponse passed in; a new one is made for each parse, so no two parses share a
        // response.
        return new CommandResponseParser<>("lcr", new LocateCarResponse()).parse(parser);
    }
}

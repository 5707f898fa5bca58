/*
 * Turns a customer permissions answer into a GetCustomerPermissionsResponse by handing the shared
 * base parsing the root name it expects.
 */
package com.lorvirio.alarmmobile.android.feature.msa.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the "gcpr" answer; its "scp" child holds the customer's permissions.
 */
public class GetCustomerPermissionsResponseParser extends BaseResponseParser<GetCustomerPermissionsResponse> {

    @Override
    protected GetCustomerPermissionsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCustomerPermissionsResponse response = new GetCustomerPermissionsResponse();
        // parseResponse gets the new response and the root name "gcpr"; the returned object is the
        // one created here, so any values it holds come from that call.
        parseResponse("gcpr", response, parser);
        return response;
    }
}

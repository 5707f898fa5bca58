/*
 * Builds the token-authenticated GetAllFencesForCustomer call. It posts nothing beyond what the
 * base class adds from the customer id, and GetAllFencesForCustomerResponseParser parses the
 * reply.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponseParser;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesForCustomerRequest extends BaseTokenRequest<GetAllFencesForCustomerResponse>
{

    public GetAllFencesForCustomerRequest(int customerId) {
        super(customerId);
    }

    @Override
    protected GetAllFencesForCustomerResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // This parser is imported from the response package, not from a parser package.
        return new GetAllFencesForCustomerResponseParser().parse(parser);
    }

    @Override
    protected String getAction()
    {
        return "GetAllFencesForCustomer";
    }
}

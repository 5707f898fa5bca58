/*
 * Requests the account's billing transactions under "GetBillingTransactionHistory". It adds no
 * post data beyond the customer id and has GetBillingTransactionHistoryResponseParser read the
 * reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetBillingTransactionHistoryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingTransactionHistoryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the billing transactions of the account: charges and payments.
 */
public class GetBillingTransactionHistoryRequest extends BaseTokenRequest<GetBillingTransactionHistoryResponse>
{
    public GetBillingTransactionHistoryRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetBillingTransactionHistory";
    }

    @Override
    protected GetBillingTransactionHistoryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser instance is made per response, so no parse state carries between calls.
        return new GetBillingTransactionHistoryResponseParser().parse(parser);
    }
}

/*
 * Requests the billing summary under "GetBillingSummary" with only the base token fields. All of
 * the reading is delegated to GetBillingSummaryResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetBillingSummaryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the billing summary of the account: balances, due dates, auto-pay and the saved
 * payment method.
 */
public class GetBillingSummaryRequest extends BaseTokenRequest<GetBillingSummaryResponse>
{
    public GetBillingSummaryRequest(int customerId)
    {
        super(customerId);
    }

    @Override
    protected String getAction()
    {
        return "GetBillingSummary";
    }

    @Override
    protected GetBillingSummaryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A new parser instance is made for each response.
        return new GetBillingSummaryResponseParser().parse(parser);
    }
}

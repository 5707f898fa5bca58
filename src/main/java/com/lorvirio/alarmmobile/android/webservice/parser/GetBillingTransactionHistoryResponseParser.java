/*
 * Parses the "gbthr" billing answer. The currency code comes from the root's attributes, and each
 * "bt" child becomes one BillingTransaction, appended to the response's list in document order.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BillingTransaction;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingTransactionHistoryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the gbthr response: "cc" currency code, and a "bt" child per transaction with "d" UTC
 * date, "desc" description and "a" decimal amount.
 */
public class GetBillingTransactionHistoryResponseParser extends BaseBillingResponseParser<GetBillingTransactionHistoryResponse>
{
    @Override
    protected GetBillingTransactionHistoryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetBillingTransactionHistoryResponse response = new GetBillingTransactionHistoryResponse();
        parseResponse("gbthr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetBillingTransactionHistoryResponse response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);
        // Without a "cc" attribute the currency is taken to be "USD" rather than left empty.
        response.setCurrencyCode(getString(parser, "cc", "USD"));
    }

    @Override
    protected void parseInnerNode(String name, GetBillingTransactionHistoryResponse response, XmlPullParser parser)
        throws IOException, XmlPullParserException
    {
        // Each "bt" becomes a new transaction read from its attributes only, and the amount is
        // kept as the raw decimal string. Any other child name is left to the base handling.
        // Example: two "bt" children give two transactions, in that order.
        if ("bt".equals(name))
        {
            BillingTransaction transaction = new BillingTransaction();
            transaction.setDateUtc(getString(parser, "d", ""));
            transaction.setDescription(getString(parser, "desc", ""));
            transaction.setAmount(getString(parser, "a", ""));
            response.getTransactions().add(transaction);
        }
        else
        {
            super.parseInnerNode(name, response, parser);
        }
    }
}

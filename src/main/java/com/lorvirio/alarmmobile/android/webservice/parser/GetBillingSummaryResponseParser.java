/*
 * Parses a billing summary rooted at "gbsr", building on the billing response base parser.
 * Attributes carry the balance, due dates, payment amounts and account flags. The one child
 * handled here, "spmi", holds the saved payment method and is read by PaymentMethodInfoParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetBillingSummaryResponseParser extends BaseBillingResponseParser<GetBillingSummaryResponse> {

    @Override
    protected GetBillingSummaryResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetBillingSummaryResponse response = new GetBillingSummaryResponse();

        parseResponse("gbsr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetBillingSummaryResponse response, XmlPullParser parser) {
        // The base billing attributes are read first, then the fields specific to this response.
        super.parseAttributes(response, parser);
        // The currency falls back to "USD" when "cc" is absent. Amounts and dates are kept as the
        // raw attribute strings, with empty text when missing, and no number or date parsing is
        // done here.
        response.setCurrencyCode(getAttributeValue(parser, null, "cc", "USD"));
        response.setTotalAccountBalance(getAttributeValue(parser, null, "tab", ""));
        response.setDueDateUtc(getAttributeValue(parser, null, "dd", ""));
        response.setNextPaymentAmount(getAttributeValue(parser, null, "npa", ""));
        response.setNextPaymentDueDateUtc(getAttributeValue(parser, null, "npdd", ""));
        response.setAmountPastDue(getAttributeValue(parser, null, "apd", ""));
        response.setPastDueDateUtc(getAttributeValue(parser, null, "pdd", ""));
        response.setHasLastPaymentReceived(getBoolean(parser, "hlpr", false));
        response.setLastPaymentReceived(getAttributeValue(parser, null, "lpr", ""));
        response.setLastPaymentReceivedDateUtc(getAttributeValue(parser, null, "lprd", ""));
        response.setAutoPayEnabled(getBoolean(parser, "ape", false));
        // Unlike the other flags, "mat" falls back to true, so a response without it is read as
        // one that must have its terms accepted.
        response.setMustAcceptTerms(getBoolean(parser, "mat", true));
        response.setHasSavedPaymentMethod(getBoolean(parser, "hspmi", false));
        response.setMustUpdateBillingInfo(getBoolean(parser, "mubi", false));
        response.setMustUpdateBillingInfoMsg(getAttributeValue(parser, null, "mubim", ""));

    }

    @Override
    protected void parseInnerNode(String name, GetBillingSummaryResponse response, XmlPullParser parser)
            throws IOException, XmlPullParserException {

        switch (name) {
            case "spmi":
                response.setPaymentMethodInfo(new PaymentMethodInfoParser().parse(parser));
                break;

            default:
                super.parseInnerNode(name, response, parser);
                break;
        }

    }
}

/*
 * Requests the auto-pay terms for one payment method type under "GetAutoPayTermsAndConditions" and
 * parses them with GetAutoPayTermsAndConditionsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetAutoPayTermsAndConditionsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetAutoPayTermsAndConditionsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for the auto-pay terms the customer must accept for a payment method type (0 bank account,
 * 1 card).
 */
public class GetAutoPayTermsAndConditionsRequest extends BaseTokenRequest<GetAutoPayTermsAndConditionsResponse>
{
    public GetAutoPayTermsAndConditionsRequest(int customerId, int paymentMethodType)
    {
        super(customerId);
        // Uses setIntPostData rather than setPostData with Integer.toString. The type value is
        // passed through unchecked, so values other than 0 and 1 still go out.
        setIntPostData("PaymentMethodType", paymentMethodType);
    }

    @Override
    protected String getAction()
    {
        return "GetAutoPayTermsAndConditions";
    }

    @Override
    protected GetAutoPayTermsAndConditionsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new GetAutoPayTermsAndConditionsResponseParser().parse(parser);
    }
}

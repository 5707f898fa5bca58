package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.MakePaymentResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Makes one payment of the given decimal amount ("12.34"): with the payment method on file when
 * paymentMethod is null, else with the bank account (type 0) or card (type 1) entered for it.
 */
public class MakePaymentRequest extends BaseTokenRequest<MakePaymentResponse>
{
    public MakePaymentRequest(int customerId, String amount, PaymentMethodInfo paymentMethod)
    {
        super(customerId);
        setPostData("Amount", amount);
        setPostData("UseSavedPaymentMethod", Boolean.toString(paymentMethod == null));
        if (paymentMethod == null)
        {
            return;
        }
        SavePaymentMethodRequest.setPaymentMethodPostData(paymentMethod, this::setPostData);
    }

    @Override
    protected String getAction()
    {
        return "MakePayment";
    }

    @Override
    protected MakePaymentResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("mpr", new MakePaymentResponse()).parse(parser);
    }
}

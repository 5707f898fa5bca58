package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.android.webservice.response.SavePaymentMethodResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Saves the payment method on file, replacing any earlier one: a bank account (type 0) or a card
 * (type 1).
 */
public class SavePaymentMethodRequest extends BaseTokenRequest<SavePaymentMethodResponse>
{
    public SavePaymentMethodRequest(int customerId, PaymentMethodInfo paymentMethod)
    {
        super(customerId);
        setIntPostData("PaymentMethodType", paymentMethod.getPaymentMethodType());
        setPostData("Nickname", paymentMethod.getNickname());
        if (paymentMethod.getPaymentMethodType() == 0)
        {
            setPostData("AccountHolderName", paymentMethod.getAccountHolder());
            setPostData("RoutingNumber", paymentMethod.getRoutingNumber());
            setPostData("AccountNumber", paymentMethod.getAchAccountNumber());
        }
        else
        {
            setPostData("NameOnCard", paymentMethod.getNameOnCard());
            setPostData("CreditCardNumber", paymentMethod.getCreditCardNumber());
            setIntPostData("ExpirationMonth", paymentMethod.getExpirationMonth());
            setIntPostData("ExpirationYear", paymentMethod.getExpirationYear());
            setPostData("SecurityCode", paymentMethod.getSecurityCode());
        }
    }

    @Override
    protected String getAction()
    {
        return "SavePaymentMethod";
    }

    @Override
    protected SavePaymentMethodResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new CommandResponseParser<>("spmr", new SavePaymentMethodResponse()).parse(parser);
    }
}

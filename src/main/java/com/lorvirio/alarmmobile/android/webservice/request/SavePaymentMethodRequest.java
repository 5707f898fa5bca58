/*
 * Builds the request that saves a payment method. The constructor writes the form fields through
 * the static helper, getAction names the server action, and doParseXml reads the XML reply into a
 * SavePaymentMethodResponse. The helper writes to any BiConsumer, so the same field layout can be
 * posted into targets other than this request.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.android.webservice.response.SavePaymentMethodResponse;

import java.io.IOException;
import java.util.function.BiConsumer;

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
        // Passes setPostData as a method reference, so the helper writes straight into this
        // request's form data.
        setPaymentMethodPostData(paymentMethod, this::setPostData);
    }

    /**
     * Posts the fields of a bank account (type 0) or card (type 1).
     */
    static void setPaymentMethodPostData(PaymentMethodInfo paymentMethod, BiConsumer<String, String> post)
    {
        // The type and nickname are posted for every method. The type goes as a decimal string, so
        // 0 becomes "0".
        post.accept("PaymentMethodType", Integer.toString(paymentMethod.getPaymentMethodType()));
        post.accept("Nickname", paymentMethod.getNickname());
        // Only type 0 takes the bank branch. Every other value, not just 1, falls to the card
        // fields. Expiration month and year are sent as plain decimal strings, so 7 becomes "7"
        // with no leading zero.
        if (paymentMethod.getPaymentMethodType() == 0)
        {
            post.accept("AccountHolderName", paymentMethod.getAccountHolder());
            post.accept("RoutingNumber", paymentMethod.getRoutingNumber());
            post.accept("AccountNumber", paymentMethod.getAchAccountNumber());
        }
        else
        {
            post.accept("NameOnCard", paymentMethod.getNameOnCard());
            post.accept("CreditCardNumber", paymentMethod.getCreditCardNumber());
            post.accept("ExpirationMonth", Integer.toString(paymentMethod.getExpirationMonth()));
            post.accept("ExpirationYear", Integer.toString(paymentMethod.getExpirationYear()));
            post.accept("SecurityCode", paymentMethod.getSecurityCode());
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
        // A fresh response object is filled by a command parser given the root tag "spmr".
        return new CommandResponseParser<>("spmr", new SavePaymentMethodResponse()).parse(parser);
    }
}

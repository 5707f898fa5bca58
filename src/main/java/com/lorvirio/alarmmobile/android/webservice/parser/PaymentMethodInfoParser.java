/*
 * Maps the attributes of one payment method element onto a new PaymentMethodInfo; no child
 * elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the saved payment method: "pmt" type, "nn" nickname, "aan" account number, "ccn" card
 * number.
 */
public class PaymentMethodInfoParser extends BaseParser<PaymentMethodInfo>
{
    @Override
    protected PaymentMethodInfo doParse(XmlPullParser parser)
    {
        PaymentMethodInfo info = new PaymentMethodInfo();
        // The type is given -1 as its fallback, while the three text fields are given the empty
        // string.
        info.setPaymentMethodType(getInteger(parser, "pmt", -1));
        info.setNickname(getString(parser, "nn", ""));
        info.setAchAccountNumber(getString(parser, "aan", ""));
        info.setCreditCardNumber(getString(parser, "ccn", ""));
        return info;
    }
}

package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * The saved payment method: type (0 bank account, 1 credit card), nickname and the account or card
 * number (masked by the app before showing).
 */
public class PaymentMethodInfo
{
    private int mPaymentMethodType;
    private String mNickname = "";
    private String mAchAccountNumber = "";
    private String mCreditCardNumber = "";

    public int getPaymentMethodType()
    {
        return mPaymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType)
    {
        mPaymentMethodType = paymentMethodType;
    }

    public String getNickname()
    {
        return mNickname;
    }

    public void setNickname(String nickname)
    {
        mNickname = nickname;
    }

    public String getAchAccountNumber()
    {
        return mAchAccountNumber;
    }

    public void setAchAccountNumber(String achAccountNumber)
    {
        mAchAccountNumber = achAccountNumber;
    }

    public String getCreditCardNumber()
    {
        return mCreditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber)
    {
        mCreditCardNumber = creditCardNumber;
    }
}

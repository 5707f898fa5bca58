/*
 * Holds a payment method's type, nickname, account or card number and the fields entered with it,
 * and moves between Android components as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR calls that constructor to rebuild the
 * object. String fields start as empty strings and int fields as 0. Setters accept any value,
 * including null, with no check on the type or the expiration values.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved payment method: type (0 bank account, 1 credit card), nickname and the account or card
 * number (masked by the app before showing). A method the user enters also carries the account
 * holder and routing number, or the name on the card, its expiration and security code.
 */
public class PaymentMethodInfo implements Parcelable
{
    /**
     * A plain int with no check that it holds one of the known types.
     */
    private int mPaymentMethodType;
    private String mNickname = "";
    private String mAchAccountNumber = "";
    private String mCreditCardNumber = "";
    private String mAccountHolder = "";
    private String mRoutingNumber = "";
    private String mNameOnCard = "";
    /**
     * Month and year stay 0 until set, and nothing here checks their range.
     */
    private int mExpirationMonth;
    private int mExpirationYear;
    private String mSecurityCode = "";

    public PaymentMethodInfo()
    {
    }

    /**
     * The read order must match writeToParcel field for field. Swapping the month and year reads,
     * for example, would not fail, because both are ints; the two values would just trade places
     * silently.
     */
    protected PaymentMethodInfo(Parcel in)
    {
        mPaymentMethodType = in.readInt();
        // readString returns null when null was written, so after a round trip through a Parcel
        // the empty-string defaults may no longer hold.
        mNickname = in.readString();
        mAchAccountNumber = in.readString();
        mCreditCardNumber = in.readString();
        mAccountHolder = in.readString();
        mRoutingNumber = in.readString();
        mNameOnCard = in.readString();
        mExpirationMonth = in.readInt();
        mExpirationYear = in.readInt();
        mSecurityCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<PaymentMethodInfo> CREATOR = new Creator<PaymentMethodInfo>()
    {
        @Override
        public PaymentMethodInfo createFromParcel(Parcel in)
        {
            return new PaymentMethodInfo(in);
        }

        @Override
        public PaymentMethodInfo[] newArray(int size)
        {
            // Returns an array of nulls of the given size, as Parcelable requires.
            return new PaymentMethodInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeInt(mPaymentMethodType);
        dest.writeString(mNickname);
        dest.writeString(mAchAccountNumber);
        dest.writeString(mCreditCardNumber);
        dest.writeString(mAccountHolder);
        dest.writeString(mRoutingNumber);
        dest.writeString(mNameOnCard);
        dest.writeInt(mExpirationMonth);
        dest.writeInt(mExpirationYear);
        dest.writeString(mSecurityCode);
    }

    @Override
    public int describeContents()
    {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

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

    public String getAccountHolder()
    {
        return mAccountHolder;
    }

    public void setAccountHolder(String accountHolder)
    {
        mAccountHolder = accountHolder;
    }

    public String getRoutingNumber()
    {
        return mRoutingNumber;
    }

    public void setRoutingNumber(String routingNumber)
    {
        mRoutingNumber = routingNumber;
    }

    public String getNameOnCard()
    {
        return mNameOnCard;
    }

    public void setNameOnCard(String nameOnCard)
    {
        mNameOnCard = nameOnCard;
    }

    public int getExpirationMonth()
    {
        return mExpirationMonth;
    }

    public void setExpirationMonth(int expirationMonth)
    {
        mExpirationMonth = expirationMonth;
    }

    public int getExpirationYear()
    {
        return mExpirationYear;
    }

    public void setExpirationYear(int expirationYear)
    {
        mExpirationYear = expirationYear;
    }

    public String getSecurityCode()
    {
        return mSecurityCode;
    }

    public void setSecurityCode(String securityCode)
    {
        mSecurityCode = securityCode;
    }
}

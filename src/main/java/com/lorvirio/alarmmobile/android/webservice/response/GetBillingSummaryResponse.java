/*
 * Holds the account's billing summary and carries it between Android components as a Parcelable.
 * Money amounts stay as the strings the server sent; the three formatted getters pass one of them,
 * with mCurrencyCode and a caller's Locale, through formatAmount, which falls back to the raw
 * string when BillingUtils rejects it. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order, since a Parcel carries no field names.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.BillingUtils;

import java.util.Locale;

/**
 * Answer to GetBillingSummary: balances, due dates, auto-pay and the saved payment method.
 */
public class GetBillingSummaryResponse extends BaseResponse implements Parcelable
{
    /**
     * Passed to BillingUtils.getAmount for each of the three formatted amounts.
     */
    private String mCurrencyCode;
    private String mTotalAccountBalance;
    private String mDueDateUtc;
    private String mNextPaymentAmount;
    private String mNextPaymentDueDateUtc;
    private String mAmountPastDue;
    private String mPastDueDateUtc;
    /**
     * A separate flag; the last-payment amount and date strings are stored independently of it.
     */
    private boolean mHasLastPaymentReceived;
    private String mLastPaymentReceived;
    private String mLastPaymentReceivedDateUtc;
    private boolean mAutoPayEnabled;
    private boolean mMustAcceptTerms;
    private boolean mHasSavedPaymentMethod;
    private boolean mMustUpdateBillingInfo;
    private String mMustUpdateBillingInfoMsg;
    private PaymentMethodInfo mPaymentMethodInfo;

    /**
     * Leaves every string and the payment method null and every flag false until setters run.
     */
    public GetBillingSummaryResponse()
    {
    }

    /**
     * The billing screens hand the summary on in their arguments; the common answer attributes
     * other than success are not carried.
     */
    protected GetBillingSummaryResponse(Parcel in)
    {
        // Reads in exactly the order writeToParcel writes: success, seven strings, a flag, two
        // strings, four flags, one string, then the payment method; moving one read shifts every
        // later field. Booleans travel as ints, where only 1 reads back as true.
        setSuccess(in.readInt() == 1);
        mCurrencyCode = in.readString();
        mTotalAccountBalance = in.readString();
        mDueDateUtc = in.readString();
        mNextPaymentAmount = in.readString();
        mNextPaymentDueDateUtc = in.readString();
        mAmountPastDue = in.readString();
        mPastDueDateUtc = in.readString();
        mHasLastPaymentReceived = in.readInt() == 1;
        mLastPaymentReceived = in.readString();
        mLastPaymentReceivedDateUtc = in.readString();
        mAutoPayEnabled = in.readInt() == 1;
        mMustAcceptTerms = in.readInt() == 1;
        mHasSavedPaymentMethod = in.readInt() == 1;
        mMustUpdateBillingInfo = in.readInt() == 1;
        mMustUpdateBillingInfoMsg = in.readString();
        // The PaymentMethodInfo class loader lets the Parcel rebuild that nested Parcelable; a
        // null written by writeToParcel reads back as null.
        mPaymentMethodInfo = in.readParcelable(PaymentMethodInfo.class.getClassLoader());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to make typed arrays of them.
     */
    public static final Creator<GetBillingSummaryResponse> CREATOR = new Creator<GetBillingSummaryResponse>()
    {
        @Override
        public GetBillingSummaryResponse createFromParcel(Parcel in)
        {
            return new GetBillingSummaryResponse(in);
        }

        @Override
        public GetBillingSummaryResponse[] newArray(int size)
        {
            return new GetBillingSummaryResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Success is the only inherited BaseResponse attribute written, matching the first read in
        // the Parcel constructor; any other inherited state is lost in transit.
        dest.writeInt(isSuccess() ? 1 : 0);
        dest.writeString(mCurrencyCode);
        dest.writeString(mTotalAccountBalance);
        dest.writeString(mDueDateUtc);
        dest.writeString(mNextPaymentAmount);
        dest.writeString(mNextPaymentDueDateUtc);
        dest.writeString(mAmountPastDue);
        dest.writeString(mPastDueDateUtc);
        dest.writeInt(mHasLastPaymentReceived ? 1 : 0);
        dest.writeString(mLastPaymentReceived);
        dest.writeString(mLastPaymentReceivedDateUtc);
        dest.writeInt(mAutoPayEnabled ? 1 : 0);
        dest.writeInt(mMustAcceptTerms ? 1 : 0);
        dest.writeInt(mHasSavedPaymentMethod ? 1 : 0);
        dest.writeInt(mMustUpdateBillingInfo ? 1 : 0);
        dest.writeString(mMustUpdateBillingInfoMsg);
        // Passes the caller's flags through to the nested PaymentMethodInfo write.
        dest.writeParcelable(mPaymentMethodInfo, flags);
    }

    @Override
    public int describeContents()
    {
        // Zero: no file descriptors are written into the Parcel.
        return 0;
    }

    public String getCurrencyCode()
    {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String value)
    {
        mCurrencyCode = value;
    }

    public String getTotalAccountBalance()
    {
        return mTotalAccountBalance;
    }

    public void setTotalAccountBalance(String value)
    {
        mTotalAccountBalance = value;
    }

    public String getDueDateUtc()
    {
        return mDueDateUtc;
    }

    public void setDueDateUtc(String value)
    {
        mDueDateUtc = value;
    }

    public String getNextPaymentAmount()
    {
        return mNextPaymentAmount;
    }

    public void setNextPaymentAmount(String value)
    {
        mNextPaymentAmount = value;
    }

    public String getNextPaymentDueDateUtc()
    {
        return mNextPaymentDueDateUtc;
    }

    public void setNextPaymentDueDateUtc(String value)
    {
        mNextPaymentDueDateUtc = value;
    }

    public String getAmountPastDue()
    {
        return mAmountPastDue;
    }

    public void setAmountPastDue(String value)
    {
        mAmountPastDue = value;
    }

    public String getPastDueDateUtc()
    {
        return mPastDueDateUtc;
    }

    public void setPastDueDateUtc(String value)
    {
        mPastDueDateUtc = value;
    }

    public boolean hasLastPaymentReceived()
    {
        return mHasLastPaymentReceived;
    }

    public void setHasLastPaymentReceived(boolean value)
    {
        mHasLastPaymentReceived = value;
    }

    public String getLastPaymentReceived()
    {
        return mLastPaymentReceived;
    }

    public void setLastPaymentReceived(String value)
    {
        mLastPaymentReceived = value;
    }

    public String getLastPaymentReceivedDateUtc()
    {
        return mLastPaymentReceivedDateUtc;
    }

    public void setLastPaymentReceivedDateUtc(String value)
    {
        mLastPaymentReceivedDateUtc = value;
    }

    public boolean isAutoPayEnabled()
    {
        return mAutoPayEnabled;
    }

    public void setAutoPayEnabled(boolean value)
    {
        mAutoPayEnabled = value;
    }

    public boolean mustAcceptTerms()
    {
        return mMustAcceptTerms;
    }

    public void setMustAcceptTerms(boolean value)
    {
        mMustAcceptTerms = value;
    }

    public boolean hasSavedPaymentMethod()
    {
        return mHasSavedPaymentMethod;
    }

    public void setHasSavedPaymentMethod(boolean value)
    {
        mHasSavedPaymentMethod = value;
    }

    public boolean mustUpdateBillingInfo()
    {
        return mMustUpdateBillingInfo;
    }

    public void setMustUpdateBillingInfo(boolean value)
    {
        mMustUpdateBillingInfo = value;
    }

    public String getMustUpdateBillingInfoMsg()
    {
        return mMustUpdateBillingInfoMsg;
    }

    public void setMustUpdateBillingInfoMsg(String value)
    {
        mMustUpdateBillingInfoMsg = value;
    }

    /**
     * May be null when no payment method was set or parcelled.
     */
    public PaymentMethodInfo getPaymentMethodInfo()
    {
        return mPaymentMethodInfo;
    }

    public void setPaymentMethodInfo(PaymentMethodInfo value)
    {
        mPaymentMethodInfo = value;
    }

    /**
     * Formats on each call from the stored string; nothing formatted is kept.
     */
    public String getFormattedNextPaymentAmount(Locale locale)
    {
        return formatAmount(locale, mNextPaymentAmount);
    }

    public String getFormattedAmountPastDue(Locale locale)
    {
        return formatAmount(locale, mAmountPastDue);
    }

    public String getFormattedTotalAccountBalance(Locale locale)
    {
        return formatAmount(locale, mTotalAccountBalance);
    }

    /**
     * An amount the server left empty or malformed is shown as sent.
     */
    private String formatAmount(Locale locale, String amount)
    {
        // Only IllegalArgumentException is caught; any other exception from BillingUtils.getAmount
        // reaches the caller.
        try
        {
            return BillingUtils.getAmount(locale, mCurrencyCode, amount);
        }
        catch (IllegalArgumentException e)
        {
            // Returns the stored string unchanged, which is null if the field was never set or was
            // read back as null.
            return amount;
        }
    }
}

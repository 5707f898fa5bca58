package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.util.BillingUtils;

import java.util.Locale;

/**
 * Answer to GetBillingSummary: balances, due dates, auto-pay and the saved payment method.
 */
public class GetBillingSummaryResponse extends BaseResponse
{
    private String mCurrencyCode;
    private String mTotalAccountBalance;
    private String mDueDateUtc;
    private String mNextPaymentAmount;
    private String mNextPaymentDueDateUtc;
    private String mAmountPastDue;
    private String mPastDueDateUtc;
    private boolean mHasLastPaymentReceived;
    private String mLastPaymentReceived;
    private String mLastPaymentReceivedDateUtc;
    private boolean mAutoPayEnabled;
    private boolean mMustAcceptTerms;
    private boolean mHasSavedPaymentMethod;
    private boolean mMustUpdateBillingInfo;
    private String mMustUpdateBillingInfoMsg;
    private PaymentMethodInfo mPaymentMethodInfo;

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

    public PaymentMethodInfo getPaymentMethodInfo()
    {
        return mPaymentMethodInfo;
    }

    public void setPaymentMethodInfo(PaymentMethodInfo value)
    {
        mPaymentMethodInfo = value;
    }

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
        try
        {
            return BillingUtils.getAmount(locale, mCurrencyCode, amount);
        }
        catch (IllegalArgumentException e)
        {
            return amount;
        }
    }
}

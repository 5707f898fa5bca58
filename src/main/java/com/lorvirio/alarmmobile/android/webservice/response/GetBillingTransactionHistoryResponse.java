package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetBillingTransactionHistory: the currency of the account and its transactions, newest
 * first as sent.
 */
public class GetBillingTransactionHistoryResponse extends BaseResponse
{
    private String mCurrencyCode = "USD";
    private ArrayList<BillingTransaction> mTransactions = new ArrayList<>();

    public String getCurrencyCode()
    {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String value)
    {
        mCurrencyCode = value;
    }

    public ArrayList<BillingTransaction> getTransactions()
    {
        return mTransactions;
    }
}

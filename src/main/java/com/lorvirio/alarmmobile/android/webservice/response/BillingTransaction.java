/*
 * Holds one billing transaction's date, description and amount as text exactly as given. Nothing
 * is parsed, so the amount stays a string and each field reads "" until it is set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * One billing transaction: its UTC date, description and decimal amount ("12.34").
 */
public class BillingTransaction
{
    private String mDateUtc = "";
    private String mDescription = "";
    private String mAmount = "";

    public String getDateUtc()
    {
        return mDateUtc;
    }

    public void setDateUtc(String value)
    {
        mDateUtc = value;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public void setDescription(String value)
    {
        mDescription = value;
    }

    public String getAmount()
    {
        return mAmount;
    }

    public void setAmount(String value)
    {
        mAmount = value;
    }
}

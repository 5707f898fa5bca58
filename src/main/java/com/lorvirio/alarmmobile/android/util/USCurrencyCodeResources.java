/*
 * Supplies the US bank-account labels, validation messages, check image and routing-number length
 * that CurrencyCodeResources callers ask for. Each text getter resolves a string resource through
 * the inherited getString, using the context passed to the constructor.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Provides string keys that map to US-specific identifiers, such as "routing number".
 */
public class USCurrencyCodeResources extends BaseResources implements CurrencyCodeResources {
    private static final int NUMBER_OF_DIGITS_IN_ROUTING_NUMBER = 9;


    public USCurrencyCodeResources(Context contextParam) {
        super(contextParam);
    }


    @Override
    public String getRoutingNumberTextOrEquivalent() {
        return this.getString(R.string.billing_label_routing_number);
    }


    @Override
    public String getConfirmRoutingNumberTextOrEquivalent() {
        return this.getString(R.string.billing_label_confirm_routing_number);
    }


    @Override
    public String getEmptyRoutingNumberTextOrEquivalent() {
        return this.getString(R.string.billing_bank_account_empty_routing_number);
    }

    @Override
    public String getInvalidRoutingNumberTextOrEquivalent() {
        return this.getString(R.string.billing_bank_account_routing_num_must_be_9_digits);
    }

    @Override
    public String getRoutingNumbersDoNotMatchTextOrEquivalent() {
        return this.getString(R.string.billing_bank_account_routing_numbers_dont_match);
    }

    @Override
    public int getBillingCheckResId() {
        return R.drawable.billing_check;
    }


    @Override
    public int getRoutingNumberLengthOrEquivalent() {
        // A fixed 9, independent of any resource, for callers that check the entered routing
        // number's length.
        return NUMBER_OF_DIGITS_IN_ROUTING_NUMBER;
    }
}

/*
 * Supplies Canadian-specific billing text, check image and routing-number length through the
 * CurrencyCodeResources interface. Strings are read through BaseResources.getString using the
 * context passed to the constructor, so they follow the app's current localized resources. Callers
 * can swap currency-specific variants without changing the billing form logic.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.moni.R;

public class CanadianCurrencyCodeResources extends BaseResources implements CurrencyCodeResources {
    public CanadianCurrencyCodeResources(Context context) {
        super(context);
    }

    @Override
    public String getRoutingNumberTextOrEquivalent() {
        return getString(R.string.billing_label_canadian_routing_number);
    }

    @Override
    public String getConfirmRoutingNumberTextOrEquivalent() {
        return getString(R.string.billing_label_canadian_confirm_routing_number);
    }

    @Override
    public String getEmptyRoutingNumberTextOrEquivalent() {
        return getString(R.string.billing_canadian_bank_account_empty_routing_number);
    }

    @Override
    public String getInvalidRoutingNumberTextOrEquivalent() {
        return getString(R.string.billing_canadian_bank_account_routing_num_must_be_8_digits);
    }

    @Override
    public String getRoutingNumbersDoNotMatchTextOrEquivalent() {
        return getString(R.string.billing_canadian_bank_account_routing_numbers_dont_match);
    }

    @Override
    public int getBillingCheckResId() {
        return R.drawable.billing_canadian_check;
    }

    @Override
    public int getRoutingNumberLengthOrEquivalent() {
        // Canadian routing numbers are checked as 8 digits, matching the message returned by
        // getInvalidRoutingNumberTextOrEquivalent.
        return 8;
    }
}

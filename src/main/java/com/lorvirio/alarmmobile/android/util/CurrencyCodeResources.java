package com.lorvirio.alarmmobile.android.util;

/**
 * Bank account texts and rules that differ by country (a US routing number, a Canadian transit
 * number...).
 */
public interface CurrencyCodeResources {

    String getRoutingNumberTextOrEquivalent();

    String getConfirmRoutingNumberTextOrEquivalent();

    String getEmptyRoutingNumberTextOrEquivalent();

    String getInvalidRoutingNumberTextOrEquivalent();

    String getRoutingNumbersDoNotMatchTextOrEquivalent();

    int getBillingCheckResId();

    int getRoutingNumberLengthOrEquivalent();
}

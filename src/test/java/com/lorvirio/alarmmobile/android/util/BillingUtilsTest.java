/*
 * Checks the billing helpers that turn typed text into an amount, format it in a currency, decide
 * whether it can be paid and mask an account number.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

public class BillingUtilsTest {

    @Test
    public void typedDigitsEnterTheAmountFromTheCents() {
        // transformToDecimal keeps only the digits and reads them as cents: "$1,234" gives 1234,
        // which is 12.34, and "$0.001" gives 1, which is 0.01. An empty string gives 0.00.
        assertEquals("0.00", BillingUtils.transformToDecimal("$0.00"));
        assertEquals("0.01", BillingUtils.transformToDecimal("$0.001"));
        assertEquals("12.34", BillingUtils.transformToDecimal("$1,234"));
        assertEquals("1.23", BillingUtils.transformToDecimal("$12.3"));
        assertEquals("0.00", BillingUtils.transformToDecimal(""));
    }

    @Test
    public void amountIsFormattedInItsCurrency() {
        assertEquals("$1,234.50", BillingUtils.getAmount(Locale.US, "USD", "1234.5"));
        assertEquals("$", BillingUtils.getSymbol(Locale.US, "USD"));
    }

    @Test
    public void onlyAmountsAboveZeroCanBePaid() {
        assertTrue(BillingUtils.isAmountGreaterThanZero("0.01"));
        assertFalse(BillingUtils.isAmountGreaterThanZero("0.00"));
        // Negative, unparsable and null amounts all count as not above zero, and none of them
        // throws.
        assertFalse(BillingUtils.isAmountGreaterThanZero("-5"));
        assertFalse(BillingUtils.isAmountGreaterThanZero("abc"));
        assertFalse(BillingUtils.isAmountGreaterThanZero(null));
    }

    @Test
    public void accountNumberShowsOnlyItsLastFourDigits() {
        // With the flag false, the last four digits follow the dots. With the flag true, or with
        // the two-digit number, only the dots remain.
        assertEquals("•••• 6789", BillingUtils.maskNumber("123456789", false));
        assertEquals("••••", BillingUtils.maskNumber("123456789", true));
        assertEquals("••••", BillingUtils.maskNumber("12", false));
    }
}

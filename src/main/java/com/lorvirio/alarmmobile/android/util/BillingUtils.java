package com.lorvirio.alarmmobile.android.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Money amounts as the billing screens show and send them. Amounts travel as plain decimal
 * strings ("12.34"); the amount field is typed like a till, each digit entering from the right
 * into the cents.
 */
public final class BillingUtils {

    private static final int MASK_VISIBLE_DIGITS = 4;

    private BillingUtils() {
    }

    /**
     * The decimal amount (two places) of the digits of a displayed amount: "$1,234" gives
     * "12.34", and text without digits gives "0.00".
     */
    public static String transformToDecimal(String displayed) {
        String digits = displayed == null ? "" : displayed.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(digits).movePointLeft(2).setScale(2).toPlainString();
    }

    /**
     * The decimal amount formatted in the currency for the locale, e.g. "$12.34".
     *
     * @throws IllegalArgumentException when the currency code or the amount is not valid
     */
    public static String getAmount(Locale locale, String currencyCode, String decimalAmount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(new BigDecimal(decimalAmount));
    }

    public static String getSymbol(Locale locale, String currencyCode) {
        return Currency.getInstance(currencyCode).getSymbol(locale);
    }

    /**
     * Whether the decimal amount is a number above zero; missing or malformed amounts are not.
     */
    public static boolean isAmountGreaterThanZero(String decimalAmount) {
        if (decimalAmount == null) {
            return false;
        }
        try {
            return new BigDecimal(decimalAmount.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * An account or card number with all but its last four digits hidden ("•••• 1234"); with
     * maskAll nothing of it shows.
     */
    public static String maskNumber(String number, boolean maskAll) {
        if (number == null || number.isEmpty()) {
            return "";
        }
        if (maskAll || number.length() <= MASK_VISIBLE_DIGITS) {
            return "••••";
        }
        return "•••• " + number.substring(number.length() - MASK_VISIBLE_DIGITS);
    }
}

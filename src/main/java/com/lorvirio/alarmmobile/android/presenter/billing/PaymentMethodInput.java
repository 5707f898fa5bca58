/*
 * Static helpers shared by the payment presenters: get reads a trimmed string from the input
 * bundle, toPaymentMethodInfo copies every field into a PaymentMethodInfo, and isValid checks that
 * object and shows each failure on the view. Bank accounts need a nickname, a holder, a routing
 * number of the currency's length matching its confirmation, and a matching account number. Cards
 * need a nickname, a name and details passing isCardValid. Checks of different fields all run, so
 * several errors can show at once.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.PaymentMethodInputView;
import com.lorvirio.alarmmobile.android.util.CanadianCurrencyCodeResources;
import com.lorvirio.alarmmobile.android.util.CurrencyCodeResources;
import com.lorvirio.alarmmobile.android.util.USCurrencyCodeResources;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

import java.util.Calendar;

/**
 * Reads the input bundle of a payment method page (keys as the payment views describe them) and
 * checks its numbers.
 */
final class PaymentMethodInput {

    private PaymentMethodInput() {
    }

    static String get(Bundle input, String key) {
        // A missing key gives an empty string rather than null, so callers can use isEmpty and
        // equals directly; e.g. " 1234 " becomes "1234".
        String value = input.getString(key);
        return value == null ? "" : value.trim();
    }

    static PaymentMethodInfo toPaymentMethodInfo(Bundle input) {
        PaymentMethodInfo info = new PaymentMethodInfo();
        // -1 when the key is missing, which isValid treats as neither type.
        info.setPaymentMethodType(input.getInt("payment_method_type", -1));
        info.setNickname(get(input, "nickname"));
        info.setAccountHolder(get(input, "account_holder"));
        info.setRoutingNumber(get(input, "routing_number"));
        info.setAchAccountNumber(get(input, "account_number"));
        info.setNameOnCard(get(input, "name_on_card"));
        // Spaces and dashes typed as separators are removed before the digit checks.
        info.setCreditCardNumber(get(input, "card_number").replaceAll("[ -]", ""));
        // A missing month or year reads as 0; a month of 0 fails isCardValid's 1 to 12 range.
        info.setExpirationMonth(input.getInt("expiration_month"));
        info.setExpirationYear(input.getInt("expiration_year"));
        info.setSecurityCode(get(input, "security_code"));
        return info;
    }

    /**
     * Shows on the view why the input of a bank account (type 0) or card (type 1) is not valid.
     */
    static boolean isValid(PaymentMethodInputView view, Context context, GetBillingSummaryResponse billingSummary, Bundle input) {
        PaymentMethodInfo paymentMethod = toPaymentMethodInfo(input);
        view.hideAllInvalidInputMessages();
        boolean valid = true;
        if (paymentMethod.getPaymentMethodType() == 0) {
            if (paymentMethod.getNickname().isEmpty()) {
                view.showBankAccountNicknameIsEmpty();
                valid = false;
            }
            if (paymentMethod.getAccountHolder().isEmpty()) {
                view.showBankAccountAccountHolderIsEmpty();
                valid = false;
            }
            if (paymentMethod.getRoutingNumber().isEmpty()) {
                view.showBankAccountRoutingNumberIsEmpty();
                valid = false;
            } else if (!isRoutingNumberValid(context, billingSummary.getCurrencyCode(), paymentMethod.getRoutingNumber())) {
                view.showBankAccountRoutingNumberIsInvalid();
                valid = false;
            } else if (!paymentMethod.getRoutingNumber().equals(get(input, "confirm_routing_number"))) {
                view.showBankAccountRoutingNumbersDontMatch();
                valid = false;
            }
            if (paymentMethod.getAchAccountNumber().isEmpty()) {
                view.showBankAccountAccountNumberIsEmpty();
                valid = false;
            } else if (!paymentMethod.getAchAccountNumber().equals(get(input, "confirm_account_number"))) {
                view.showBankAccountAccountNumbersDontMatch();
                valid = false;
            }
            return valid;
        } else if (paymentMethod.getPaymentMethodType() == 1) {
            if (paymentMethod.getNickname().isEmpty()) {
                view.showCreditCardNicknameIsEmpty();
                valid = false;
            }
            if (paymentMethod.getNameOnCard().isEmpty()) {
                view.showEmptyCreditCardNameOnCardIsEmpty();
                valid = false;
            }
            if (!isCardValid(paymentMethod)) {
                view.showCreditCardIsInvalid();
                valid = false;
            }
            return valid;
        }
        // Any other type, including -1, is invalid with no message shown, since all messages were
        // hidden above.
        return false;
    }

    /**
     * A routing number (a transit number for Canadian dollar accounts) is all digits, of the
     * country's length.
     */
    static boolean isRoutingNumberValid(Context context, String currencyCode, String routingNumber) {
        // Any currency code but CAD, including null, takes the US length.
        CurrencyCodeResources resources = "CAD".equals(currencyCode)
                ? new CanadianCurrencyCodeResources(context) : new USCurrencyCodeResources(context);
        return routingNumber.matches("[0-9]+") && routingNumber.length() == resources.getRoutingNumberLengthOrEquivalent();
    }

    /**
     * The card number passes the Luhn check, the card has not expired and the security code has 3
     * or 4 digits.
     */
    static boolean isCardValid(PaymentMethodInfo card) {
        String number = card.getCreditCardNumber();
        // Letters or symbols left in the number, or 11 digits, fail here before the Luhn sum.
        if (!number.matches("[0-9]{12,19}") || !card.getSecurityCode().matches("[0-9]{3,4}")) {
            return false;
        }
        int sum = 0;
        // From the rightmost digit every second digit is doubled, less 9 when above 9; for
        // 4111111111111111 the sum is 30, so it passes.
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        Calendar now = Calendar.getInstance();
        int month = card.getExpirationMonth();
        // Two-digit years count as 20xx, e.g. 27 becomes 2027.
        int year = card.getExpirationYear() < 100 ? 2000 + card.getExpirationYear() : card.getExpirationYear();
        // Calendar months start at 0, hence the +1; a card expiring this month and year is still
        // accepted.
        boolean expired = year < now.get(Calendar.YEAR)
                || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1);
        // The month range is checked too, so month 13 fails even with a valid number.
        return sum % 10 == 0 && month >= 1 && month <= 12 && !expired;
    }
}

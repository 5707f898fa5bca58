package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.billing.PaymentAmountPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The choice of the amount to pay. Amounts are decimal strings ("12.34") as the billing summary
 * holds them.
 */
public interface PaymentAmountView extends AlarmView<PaymentAmountPresenter> {

    GetBillingSummaryResponse getBillingSummary();

    void displayBalanceDue(String dueDate, String formattedAmount);

    void displayPastDue(String pastDueDate, String formattedAmount);

    void displayTotal(String dueDate, String formattedAmount);

    void displayOtherAmountCurrencySymbol(String currencySymbol);

    void showPastDueAlert();

    void setBalanceDueRadioButton(boolean checked);

    void setPastDueRadioButton(boolean checked);

    void setOtherAmountRadioButton(boolean checked);

    boolean isBalanceDueChecked();

    boolean isPastDueChecked();

    boolean isTotalChecked();

    boolean isOtherAmountChecked();

    /**
     * @return the typed amount as a decimal string
     */
    String getOtherAmount();

    void setContinueButtonEnabled(boolean enabled);

    /**
     * Goes on with the saved payment method.
     */
    void startPaymentTypeView(GetBillingSummaryResponse billingSummary, String amountToPay);

    /**
     * Goes on to enter a bank account or card for this payment.
     */
    void startOtherPaymentTypeView(GetBillingSummaryResponse billingSummary, String amountToPay);

    void showToastMessage(String message);

    void showLocalError();
}

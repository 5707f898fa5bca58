package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.billing.BillingSummaryPresenter;

/**
 * A billing summary view.
 */

public interface BillingSummaryView extends AlarmView<BillingSummaryPresenter> {

    /**
     * Show view of billing card.
     */
    void showCardViews();

    /**
     * Sets the billing balance due.
     *
     * @param balanceDueAmount the amount
     * @param balanceDueDate   the date
     */
    void displayBalanceDue(String balanceDueAmount, String balanceDueDate);

    /**
     * Sets the billing balance past due.
     *
     * @param amountDueAmount the amount past due
     * @param balanceDueDate   the due date
     */
    void displayBalancePastDue(String amountDueAmount, String balanceDueDate);

    /**
     * Sets card information.
     *
     * @param ccType    the card type text
     * @param remaining the card number text
     */
    void displayCreditCardInfo(String ccType, String remaining);

    /**
     * Sets bank information.
     *
     * @param bankName  the bank name text
     * @param remaining the account number text
     */
    void displayBankAccountInfo(String bankName, String remaining);

    /**
     * Shows the bank account or credit/debit card card.
     */
    void showPaymentSettingsCard();

    /**
     * Shows the add payment method view if there is no payment method added.
     */
    void showNoPaymentMethodCard();

    /**
     * Hides the add/edit payment method view regardless of payment method added.
     */
    void hideEditPaymentMethodCards();

    /**
     * Sets the display status and next payment date if autopay is on.
     *
     * @param nextPaymentDate the next payment date
     */
    void displayAutoPayOn(String nextPaymentDate);

    /**
     * Sets the display status and next payment date if autopay is off.
     *
     * @param nextPaymentDate the next payment date
     */
    void displayAutoPayOff(String nextPaymentDate);

    /**
     * Hides the auto payment date.
     */
    void hideAutoPayDate();

    /**
     * Shows the auto payment date.
     */
    void showAutoPayDate();

    /**
     * Displays error to user.
     *
     * @param errorMessage error message to show
     */
    void showErrorFromServer(String errorMessage);

    /**
     * Shows a message signifying that something went wrong on the device.
     */
    void showLocalError();

    /**
     * Dismisses progress indicator.
     */
    void dismissProgressIndicator();
}

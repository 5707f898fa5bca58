package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.billing.AddEditPaymentMethodWithSetAutoPayPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * Entry of the payment method on file (bank account page 1, card page 0) with its auto-pay switch.
 * Payment method types: 0 bank account, 1 card.
 */
public interface AddEditPaymentMethodWithSetAutoPayView extends AlarmView<AddEditPaymentMethodWithSetAutoPayPresenter>, PaymentMethodInputView {

    GetBillingSummaryResponse getBillingSummary();

    /**
     * 1 adds a payment method, 2 edits the one on file.
     */
    int getUserAction();

    /**
     * The input of the page shown: the keys of {@link OtherPaymentTypeView#getNewPaymentMethod()}
     * and "auto_pay" (boolean), the position of the page's auto-pay switch.
     */
    Bundle getNewPaymentMethod();

    void selectTab(int position);

    void displayAddEditPaymentMethodAndSetAutoPaySucceeded();

    void displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(String errorMsg);

    void displayAddEditPaymentMethodAndSetAutoPayFailed(String errorMsg);

    void displayAddEditPaymentMethodFailed(String errorMsg);

    void displayAddEditPaymentMethodSucceeded();

    /**
     * Called by a page when its auto-pay switch is touched.
     *
     * @return true when the switch may take the new position
     */
    boolean autoPaySwitchTouched(boolean turnedOn, int paymentMethodTypeEnum);

    void setAutoPaySwitchEnabled(boolean enabled, int paymentMethodTypeEnum);

    void showTermsAndConditionsDialog(String tcUrl, Bundle extraArgs);

    void handleErrorFromServer(String serverMessage, Bundle extraArgs);

    void showReplacePaymentMethodDialog(Bundle extraArgs);

    void showOnePaymentMethodOnlyDialog();

    void showUnSavedChangesDialog();

    void showProgressDialog();

    void dismissActiveProgressDialog();

    void registerBankAccountChildView(BankAccountWithSetAutoPayPageFragment v);

    void registerCreditCardChildView(CreditCardWithSetAutoPayPageFragment v);

    void unregisterBankAccountChildView();

    void unregisterCreditCardView();
}

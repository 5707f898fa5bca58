package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.billing.OtherPaymentTypePresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * Entry of a bank account or card for one payment. Its pages register here, send their continue
 * button here and show the input messages.
 */
public interface OtherPaymentTypeView extends AlarmView<OtherPaymentTypePresenter>, PaymentMethodInputView {

    GetBillingSummaryResponse getBillingSummary();

    String getAmountToPay();

    /**
     * The input of the page shown. Keys: "payment_method_type" (0 bank account, 1 card),
     * "nickname"; a bank account adds "account_holder", "routing_number", "confirm_routing_number",
     * "account_number", "confirm_account_number"; a card adds "name_on_card", "card_number",
     * "expiration_month", "expiration_year" (ints) and "security_code".
     */
    Bundle getNewPaymentMethod();

    void startNextView(GetBillingSummaryResponse billingSummaryResponse, PaymentMethodInfo paymentMethodInfo,
                       String amountToPay);

    void registerBankAccountChildView(BankAccountPageFragment view);

    void registerCreditCardChildView(CreditCardPageFragment view);

    void unregisterBankAccountChildView();

    void unregisterCreditCardView();

    void continueWithBankAccount();

    void continueWithCreditCard();
}

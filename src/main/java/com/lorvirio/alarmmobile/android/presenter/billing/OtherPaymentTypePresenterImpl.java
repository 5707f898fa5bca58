package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.OtherPaymentTypeView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * Checks the bank account or card entered for one payment and hands it to the verification.
 */
public class OtherPaymentTypePresenterImpl extends AlarmPresenterImpl<OtherPaymentTypeView, AlarmNoClient> implements
        OtherPaymentTypePresenter {

    public OtherPaymentTypePresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication);
    }

    @Override
    protected AlarmNoClient createClient() {
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void continueButtonClicked() {
        OtherPaymentTypeView view = getView();
        Bundle input = view.getNewPaymentMethod();
        PaymentMethodInfo paymentMethod = PaymentMethodInput.toPaymentMethodInfo(input);
        GetBillingSummaryResponse billingSummary = view.getBillingSummary();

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
            } else if (!PaymentMethodInput.isRoutingNumberValid(view.getViewContext(),
                    billingSummary.getCurrencyCode(), paymentMethod.getRoutingNumber())) {
                view.showBankAccountRoutingNumberIsInvalid();
                valid = false;
            } else if (!paymentMethod.getRoutingNumber().equals(PaymentMethodInput.get(input, "confirm_routing_number"))) {
                view.showBankAccountRoutingNumbersDontMatch();
                valid = false;
            }
            if (paymentMethod.getAchAccountNumber().isEmpty()) {
                view.showBankAccountAccountNumberIsEmpty();
                valid = false;
            } else if (!paymentMethod.getAchAccountNumber().equals(PaymentMethodInput.get(input, "confirm_account_number"))) {
                view.showBankAccountAccountNumbersDontMatch();
                valid = false;
            }
        } else if (paymentMethod.getPaymentMethodType() == 1) {
            if (paymentMethod.getNickname().isEmpty()) {
                view.showCreditCardNicknameIsEmpty();
                valid = false;
            }
            if (paymentMethod.getNameOnCard().isEmpty()) {
                view.showEmptyCreditCardNameOnCardIsEmpty();
                valid = false;
            }
            if (!PaymentMethodInput.isCardValid(paymentMethod)) {
                view.showCreditCardIsInvalid();
                valid = false;
            }
        } else {
            valid = false;
        }

        if (valid) {
            view.startNextView(billingSummary, paymentMethod, view.getAmountToPay());
        }
    }
}

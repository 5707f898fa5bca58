/*
 * Handles the continue button of the one-time payment screen. It reads the entered payment method
 * from the view and checks it with PaymentMethodInput. Only when that passes does it start the
 * next view with the billing summary, the converted payment method and the amount to pay. No web
 * request is made, so its client is the no-request client.
 */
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
        // The conversion trims text and strips spaces and dashes from the card number; isValid
        // converts the same bundle itself, so both see equal values.
        PaymentMethodInfo paymentMethod = PaymentMethodInput.toPaymentMethodInfo(input);
        GetBillingSummaryResponse billingSummary = view.getBillingSummary();

        // Invalid input is marked on the view by isValid and the screen stays.
        if (PaymentMethodInput.isValid(view, view.getViewContext(), billingSummary, input)) {
            view.startNextView(billingSummary, paymentMethod, view.getAmountToPay());
        }
    }
}

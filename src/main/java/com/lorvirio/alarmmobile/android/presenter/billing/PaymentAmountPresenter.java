package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.PaymentAmountView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * The choice of the amount to pay: balance due, past due, total or another amount.
 */
public interface PaymentAmountPresenter extends AlarmPresenter<PaymentAmountView, AlarmNoClient> {

    void updatePaymentAmountView();

    void continueButtonClicked();

    void balanceDueSelected();

    void pastDueSelected();

    void totalSelected();

    void otherAmountSelected();
}

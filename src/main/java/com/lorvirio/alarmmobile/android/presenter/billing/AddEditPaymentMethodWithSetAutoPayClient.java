package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;

/**
 * Saves the payment method on file and the auto-pay setting. The extras come back with the answer.
 */
public interface AddEditPaymentMethodWithSetAutoPayClient extends AlarmClient {

    void doSavePaymentMethodRequest(int customerId, PaymentMethodInfo paymentMethod, Bundle extras);

    void doSetAutoPayRequest(int customerId, boolean enabled, Bundle extras);

    void doGetAutoPayTermsAndConditionsRequest(int customerId, int paymentMethodType, Bundle extras);
}

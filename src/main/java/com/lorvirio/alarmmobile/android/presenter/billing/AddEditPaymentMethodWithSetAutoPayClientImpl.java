/*
 * Sends the payment-method, auto-pay and auto-pay terms requests and picks out their answers. Each
 * do method builds its request and queues it with the caller's extras, which come back with the
 * update so the listener can tell the calls apart. isUpdateRelevant accepts exactly these three
 * request classes, so only their updates count as concerning this client.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetAutoPayTermsAndConditionsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SavePaymentMethodRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class AddEditPaymentMethodWithSetAutoPayClientImpl extends AlarmClientImpl implements AddEditPaymentMethodWithSetAutoPayClient {

    public AddEditPaymentMethodWithSetAutoPayClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(alarmApplication, requestProcessor, clientListener);
    }

    @Override
    public void doSavePaymentMethodRequest(int customerId, PaymentMethodInfo paymentMethod, Bundle extras) {
        queueBaseModelRequest(new SavePaymentMethodRequest(customerId, paymentMethod), extras);
    }

    @Override
    public void doSetAutoPayRequest(int customerId, boolean enabled, Bundle extras) {
        // The auto-pay switch and the payment method are saved by separate requests. A caller that
        // changes both queues two requests and matches the answers by their extras.
        queueBaseModelRequest(new SetAutoPayRequest(customerId, enabled), extras);
    }

    @Override
    public void doGetAutoPayTermsAndConditionsRequest(int customerId, int paymentMethodType, Bundle extras) {
        queueBaseModelRequest(new GetAutoPayTermsAndConditionsRequest(customerId, paymentMethodType), extras);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Matches on canonical class names, so a subclass of one of these requests does not match.
        // A new request type added to this client needs its own clause here, or its answers will
        // not count as relevant.
        return SavePaymentMethodRequest.class.getCanonicalName().equals(requestClassName)
                || SetAutoPayRequest.class.getCanonicalName().equals(requestClassName)
                || GetAutoPayTermsAndConditionsRequest.class.getCanonicalName().equals(requestClassName);
    }
}

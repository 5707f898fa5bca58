package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

/**
 * Saves the payment method on file and the auto-pay setting.
 */
public interface AddEditPaymentMethodWithSetAutoPayClient extends AlarmClient {
}

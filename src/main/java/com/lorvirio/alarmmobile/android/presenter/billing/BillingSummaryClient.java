package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

/**
 * Fetches the customer's billing summary (balance, payment method, auto-pay).
 */
public interface BillingSummaryClient extends AlarmClient {

    void doGetBillingSummaryRequest(int customerId);
}

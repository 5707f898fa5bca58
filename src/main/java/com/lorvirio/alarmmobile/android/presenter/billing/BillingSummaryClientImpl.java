/*
 * Queues the billing summary request for a customer through the base client and claims an update
 * only when its request class name is that of GetBillingSummaryRequest.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetBillingSummaryRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class BillingSummaryClientImpl extends AlarmClientImpl implements BillingSummaryClient {

    public BillingSummaryClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(alarmApplication, requestProcessor, clientListener);
    }

    @Override
    public void doGetBillingSummaryRequest(int customerId) {
        queueBaseModelRequest(new GetBillingSummaryRequest(customerId));
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // The canonical class name is compared, so any other request name, or null, gives false.
        return GetBillingSummaryRequest.class.getCanonicalName().equals(requestClassName);
    }
}

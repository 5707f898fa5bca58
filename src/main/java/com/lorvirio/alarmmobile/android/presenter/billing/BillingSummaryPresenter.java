/*
 * Declares the billing summary screen's presenter: loading the summary with a refresh flag, and
 * reading the cached response and whether one exists.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.BillingSummaryView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;

/**
 * The billing summary screen.
 */
public interface BillingSummaryPresenter extends AlarmPresenter<BillingSummaryView, BillingSummaryClient> {

    void getBillingSummary(int vendorId, boolean refresh);

    GetBillingSummaryResponse getCachedResponse();

    boolean hasCachedResponse();
}

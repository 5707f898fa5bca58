package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

/**
 * Interface for dailySummary client.
 */
interface DailySummaryClient : AlarmClient {

    /**
     * Executes a getDailySummary request with the given parameters.
     *
     * @param customerId            Int ID of current customer.
     * @param listener              [BaseModelRequestListener] which responds onSuccess() and onError() of request.
     * @param siteId                Int ID of current site
     * @param refresh               Boolean refresh value for the request.
     */
    fun doGetDailySummaryRequest(customerId: Int,
                                 siteId: Int,
                                 refresh : Boolean,
                                 listener: BaseModelRequestListener<GetDailySummaryResponse>? = null)

    /**
     * Executes a getShareableLinkForDailySummary request with the given parameters.
     *
     * @param customerId            Int ID of current customer.
     * @param listener              [BaseModelRequestListener] which responds onSuccess() and onError() of request.
     * @param siteId                Int ID of current site
     */
    fun doGetShareableLinkForDailySummaryRequest(customerId: Int,
                                                 siteId: Int,
                                                 listener: BaseModelRequestListener<GetShareableLinkForDailySummaryResponse>? = null)
}

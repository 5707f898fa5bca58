/*
 * Queues daily summary and shareable-link requests for a site. Each request is built by an
 * injected DailySummaryRequestBuilder and handed, with its optional listener, to the base client's
 * queueBaseModelRequest. The client also tells the base client which finished requests matter to
 * it by matching their class names. Swapping the builder changes how requests are made without
 * touching the queuing path.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.client

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request.GetShareableLinkForDailySummaryRequest
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class DailySummaryClientImpl(application: AlarmApplication?,
                             processor: IRequestProcessor?,
                             listener: AlarmClient.AlarmClientListener?,
                             private val dailySummaryRequestBuilder: DailySummaryRequestBuilder)
    : AlarmClientImpl(application, processor, listener), DailySummaryClient {

    /**
     * True only when the given name equals the canonical class name of DashboardRequest,
     * GetDailySummaryRequest or GetShareableLinkForDailySummaryRequest. A null name matches none
     * of them and gives false.
     */
    override fun isUpdateRelevant(packageName: String?): Boolean {
        return DashboardRequest::class.java.canonicalName == packageName
                || GetDailySummaryRequest::class.java.canonicalName == packageName
                || GetShareableLinkForDailySummaryRequest::class.java.canonicalName == packageName
    }

    override fun doGetDailySummaryRequest(customerId: Int,
                              siteId: Int,
                              refresh : Boolean,
                              listener: BaseModelRequestListener<GetDailySummaryResponse>?) {

        // siteId and refresh go to the builder unchanged, and a null listener is passed on as is.
        queueBaseModelRequest(dailySummaryRequestBuilder.buildDailySummaryRequest(siteId, refresh), listener)
    }

    override fun doGetShareableLinkForDailySummaryRequest(customerId: Int,
                                              siteId: Int,
                                              listener: BaseModelRequestListener<GetShareableLinkForDailySummaryResponse>?) {

        // Same path as the summary request, with only siteId given to the builder.
        queueBaseModelRequest(dailySummaryRequestBuilder.buildShareableLinkForDailySummaryRequest(siteId), listener)
    }
}

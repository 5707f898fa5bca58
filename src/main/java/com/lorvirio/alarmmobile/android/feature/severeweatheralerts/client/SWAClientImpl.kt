/*
 * Builds severe weather alert requests and hands them to the queueing in its AlarmClientImpl base.
 * Silence requests come from an injectable provider, and alert fetches are built directly. Both
 * are skipped with only a warning when the customer id is -1. isUpdateRelevant decides which
 * request tags count as relevant: dashboard, silence and alert requests.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.GetSevereWeatherAlertRequest
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SilencePanelAlertsRequest
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SilencePanelAlertsRequestProvider
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The provider defaults to an anonymous object that overrides nothing, so it relies on the
 * interface's own default getSilencePanelAlertsRequest.
 */
class SWAClientImpl(
        app: AlarmApplication?,
        processor: IRequestProcessor?,
        listener: AlarmClient.AlarmClientListener,
        private val silenceAlertsRequestProvider: SilencePanelAlertsRequestProvider = object : SilencePanelAlertsRequestProvider {}
) : AlarmClientImpl(app, processor, listener), SWAClient {
    // Each request class's canonical name is compared with the tag, so a null tag or a tag from
    // any other request class matches none of them.
    override fun isUpdateRelevant(requestTag: String?) =
            DashboardRequest::class.java.canonicalName == requestTag ||
                    SilencePanelAlertsRequest::class.java.canonicalName == requestTag ||
                    GetSevereWeatherAlertRequest::class.java.canonicalName == requestTag

    override fun silenceSWARequest(customerId: Int, command: SWACommandRequestEnum, listener: BaseModelRequestListener<GetSevereWeatherAlertResponse>?) {
        // Only the exact value -1 is filtered; any other id, negative or not, is queued.
        if (customerId != -1) {
            this.queueBaseModelRequest(silenceAlertsRequestProvider.getSilencePanelAlertsRequest(customerId, command), listener)
        } else {
            BaseLogger.w("SilencePanelAlertsRequest dropped because customerId is -1")
        }
    }

    override fun doSWARequest(customerId: Int) {
        if (customerId != -1) {
            this.queueBaseModelRequest(GetSevereWeatherAlertRequest(customerId))
        } else {
            BaseLogger.w("SWARequest dropped because customerId is -1")
        }
    }
}

/*
 * Turns reader commands into queued web requests for access control readers. Each command builds
 * its request, logs an analytics event tagged with the optional view location, and then hands the
 * request plus a matching listener to the inherited queue. isUpdateRelevant limits which finished
 * requests this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * mViewMetricLocation is only passed through to analytics and may stay null.
 */
class ReaderClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        private val mViewMetricLocation: String? = null
) : AlarmClientImpl(application, requestProcessor, listener), ReaderClient {

    override fun buzzOpen(panelId: Int, readerId: Int) {
        val request = BuzzOpenReaderRequest(panelId, readerId)

        // 3 is the buzz-open reader state
        ADCAnalyticsUtilsActions.logAccessControlEvent(true, 3, mViewMetricLocation)
        // The listener gets the same request and reader id, plus a fixed origin string.
        queueBaseModelRequest(request,
                BuzzOpenRequestListener(request, mAlarmApplication, readerId, "Dashboard"))
    }

    override fun sendOpenClose(panelId: Int, readerId: Int, actionType: Int) {
        // The single id is wrapped in a list, and this same list goes to both the request and the
        // listener.
        val readerIds = arrayListOf(readerId)
        val request = OpenCloseReaderRequest(panelId, readerIds, actionType, true)

        // Unlike buzzOpen, the event is logged with false and the caller's actionType.
        ADCAnalyticsUtilsActions.logAccessControlEvent(false, actionType, mViewMetricLocation)
        queueBaseModelRequest(request,
                OpenCloseReaderRequestListener(request, mAlarmApplication, readerIds, actionType, "Dashboard"))
    }

    override fun isUpdateRelevant(request: String?): Boolean {
        // Case-sensitive match on the canonical class name, so a null request yields false.
        return request.equals(ReadersListRequest::class.java.canonicalName, ignoreCase = false)
    }
}

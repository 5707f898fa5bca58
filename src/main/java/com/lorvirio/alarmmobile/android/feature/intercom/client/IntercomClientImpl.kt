/*
 * Sends the intercom feature's backend requests for the selected customer: buzz-opening a reader,
 * fetching the reader list, and creating the default intercom-call notification. Each do-method
 * asks requestProvider for a fresh request built from mAlarmApplication.selectedCustomerId, then
 * hands it with a listener to queueBaseModelRequest from AlarmClientImpl. Buzz-open listeners come
 * from requestListenerProvider, while the other two calls pass on whatever listener the caller
 * supplies. relevantRequests decides which request names this client treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class IntercomClientImpl
/**
 * Constructs an instance of IntercomClientImpl with the required parameters.
 *
 * @param application   the AlarmApplication that facilitates backend communication
 * @param processor     the IRequestProcessor that handles backend service requests and response processing
 * @param listener      optional observer for client updates that occur
 */
constructor(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestProvider: IntercomRequestProvider = IntercomRequestProvider,
    private val requestListenerProvider: IntercomRequestListenerProvider = object : IntercomRequestListenerProvider {}
) : AlarmClientImpl(application, processor, listener), IntercomClient {

    // Holds canonical class names, so a match in isUpdateRelevant needs the exact fully qualified
    // name of one of these four request classes.
    private val relevantRequests = listOf(
        BuzzOpenButterflyMXReaderRequest::class.java.canonicalName,
        GetButterflyMXReadersListRequest::class.java.canonicalName,
        DashboardRequest::class.java.canonicalName,
        CreateDefaultNotificationRequest::class.java.canonicalName
    )

    // A null or unlisted name returns false; DashboardRequest and CreateDefaultNotificationRequest
    // names count as relevant alongside the two reader requests.
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return relevantRequests.contains(requestName)
    }

    // The same request object goes to the listener factory, so the listener is tied to this exact
    // request as well as to the reader ID and analytics location.
    override fun doBuzzOpenReaderRequest(readerId: Int, analyticsLocation: String) {
        val request = requestProvider.getBuzzOpenButterflyMXReaderRequest(
            mAlarmApplication.selectedCustomerId,
            readerId
        )
        queueBaseModelRequest(
            request,
            requestListenerProvider.getButterflyMXBuzzOpenRequestListener(
                request,
                mAlarmApplication,
                readerId,
                analyticsLocation
            )
        )
    }

    // forceReload is copied into the request, and listener may be null; it is passed on unchanged.
    override fun doGetButterflyMXReaderListRequest(
        forceReload: Boolean,
        listener: BaseModelRequestListener<GetButterflyMXReadersListResponse>?
    ) {
        queueBaseModelRequest(
            requestProvider.getGetButterflyMXReadersListRequest(
                mAlarmApplication.selectedCustomerId,
                forceReload
            ),
            listener
        )
    }

    override fun doCreateDefaultNotificationRequest(
        listener: BaseModelRequestListener<CreateDefaultNotificationResponse>?
    ) {
        queueBaseModelRequest(
            requestProvider.getCreateDefaultNotificationRequest(mAlarmApplication.selectedCustomerId),
            listener
        )
    }
}

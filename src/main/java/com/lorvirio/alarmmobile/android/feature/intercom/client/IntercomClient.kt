package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse

/**
 * Client for the ButterflyMX intercom: its readers, buzz open, and the default intercom call
 * notification.
 */
interface IntercomClient : OpenCloseDeviceClient {
    fun doGetButterflyMXReaderListRequest(
        forceReload: Boolean,
        listener: BaseModelRequestListener<GetButterflyMXReadersListResponse>? = null
    )

    fun doCreateDefaultNotificationRequest(listener: BaseModelRequestListener<CreateDefaultNotificationResponse>? = null)
}

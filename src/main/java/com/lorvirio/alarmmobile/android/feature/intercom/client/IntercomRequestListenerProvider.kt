/*
 * Builds the listener that handles a buzz-open reader response. Because the method has a body, an
 * empty implementing object, as IntercomClientImpl uses by default, gets this behaviour, while
 * another implementation may override it.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.ButterflyMXBuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

interface IntercomRequestListenerProvider {

    fun getButterflyMXBuzzOpenRequestListener(
        request: BuzzOpenButterflyMXReaderRequest,
        alarmApplication: AlarmApplication,
        readerId: Int,
        analyticsLocation: String?
    ): ButterflyMXBuzzOpenRequestListener {
        return ButterflyMXBuzzOpenRequestListener(request, alarmApplication, readerId, analyticsLocation)
    }
}

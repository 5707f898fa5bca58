/*
 * Handles the reply to a buzz-open request for one reader. When the token check passes, it asks
 * the application's polling manager to start polling that device, passing the customer id and the
 * caller's origin label along.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

class ButterflyMXBuzzOpenRequestListener(
        request: BuzzOpenButterflyMXReaderRequest?,
        application: AlarmApplication?,
        private val deviceId: Int,
        private val comingFrom: String?) : BaseModelRequestListener<BuzzOpenReaderResponse>(request, application) {

    override fun notifyTokenValid(response: BuzzOpenReaderResponse?) {
        mApplication.uberPollingManager.startPollingButterflyMxBuzzOpenReaders(deviceId, customerId, comingFrom)
    }

    /**
     * Nothing extra happens when the request finishes; all follow-up work is in notifyTokenValid.
     */
    override fun doRequestFinished() {}

}

/*
 * Client for the Card Issues screen that queues a geo-location settings request and treats only
 * that request's updates as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CardIssuesClientImpl(application: AlarmApplication, processor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) :
        AlarmClientImpl(application, processor, listener), CardIssuesClient {

    /**
     * Matches by canonical class name, so an update from any other request type returns false
     * here.
     */
    override fun isUpdateRelevant(className: String): Boolean {
        return className == GetGeoLocationSettingsRequest::class.java.canonicalName
    }

    override fun doGetGeoLocationSettingsRequest(customerId: Int) {
        val request = GetGeoLocationSettingsRequest(customerId)
        // The listener gets the same request object and the application that it caches responses
        // in.
        queueBaseModelRequest(request, GetGeoLocationSettingsRequestListener(request, mAlarmApplication))
    }
}

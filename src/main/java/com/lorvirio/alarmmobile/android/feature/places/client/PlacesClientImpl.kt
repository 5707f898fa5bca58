/*
 * Queues the places screen's requests through the base client: listing fences, starting phone
 * tracking and reading geolocation settings. The geo services features request is the exception:
 * it goes through LocationRequestClientHelper, which is handed this client. isUpdateRelevant
 * checks incoming update class names against one list kept in the companion object, shared by
 * every instance. That list includes the features request as well, so its response passes the same
 * check.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class PlacesClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, listener), PlacesClient {

    companion object {
        /**
         * Built once per class, not per client; it holds exactly the four request types this
         * client can send.
         */
        private val RELEVANT_REQUESTS = arrayListOf(
                GetAllFencesForCustomerRequest::class.java.canonicalName,
                StartTrackingPhoneRequest::class.java.canonicalName,
                GetGeoLocationSettingsRequest::class.java.canonicalName,
                GetGeoServicesFeaturesRequest::class.java.canonicalName
        )
    }

    /**
     * A null name matches no entry, so it returns false.
     */
    override fun isUpdateRelevant(className: String?) = RELEVANT_REQUESTS.contains(className)

    override fun doGetAllFencesForCustomer(customerId: Int) {
        queueBaseModelRequest(GetAllFencesForCustomerRequest(customerId))
    }

    override fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String) {
        queueBaseModelRequest(StartTrackingPhoneRequest(customerId, phoneDescription))
    }

    override fun doGetGeoLocationSettingsRequest(customerId: Int) {
        queueBaseModelRequest(GetGeoLocationSettingsRequest(customerId))
    }

    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) {
        // Passes this client so the helper sends the request on its behalf; the response is then
        // checked against RELEVANT_REQUESTS like the others.
        LocationRequestClientHelper.sendGetGeoServicesFeaturesRequest(this, customerId)
    }
}

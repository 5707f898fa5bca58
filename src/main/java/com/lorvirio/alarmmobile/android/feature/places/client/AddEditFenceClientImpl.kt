/*
 * Turns each fence editing call into a request object and queues it through the base client's
 * queueBaseModelRequest. The caller does not wait for a result. isUpdateRelevant then filters the
 * incoming updates by request class name, so this client only accepts updates from the four
 * request types it can send. A request class added later must go both into a do method and into
 * the relevance list.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.DeleteFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoFenceRadiusSizeSettingsRequest
import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AddEditFenceClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, listener), AddEditFenceClient {

    /**
     * Compared by canonical class name; a request type missing here would still be queued, but its
     * update would not pass isUpdateRelevant.
     */
    private val relevantRequestClasses = arrayListOf(
            GetGeoFenceRadiusSizeSettingsRequest::class.java.canonicalName,
            GetGeoCodeRequest::class.java.canonicalName,
            AddEditFenceRequest::class.java.canonicalName,
            DeleteFenceRequest::class.java.canonicalName
    )

    override fun isUpdateRelevant(className: String?): Boolean {
        // A null or unknown class name matches no entry and yields false.
        return relevantRequestClasses.contains(className)
    }

    override fun doGetGeoFenceRadiusSizeSettingsRequest(customerId: Int) {
        this.queueBaseModelRequest(GetGeoFenceRadiusSizeSettingsRequest(customerId))
    }

    override fun doGetGeoCodeRequest(customerId: Int, address: String) {
        this.queueBaseModelRequest(GetGeoCodeRequest(customerId, address))
    }

    override fun doAddEditFenceRequest(customerId: Int, fenceId: Long, fenceName: String, lat: Double, lng: Double, radius: Int) {
        // fenceId, coordinates and radius are passed through unchanged; this method does not check
        // their ranges.
        this.queueBaseModelRequest(AddEditFenceRequest(customerId, fenceId, fenceName, lat, lng, radius))
    }

    override fun doDeleteFenceRequest(customerId: Int, fenceId: Long) {
        this.queueBaseModelRequest(DeleteFenceRequest(customerId, fenceId))
    }
}

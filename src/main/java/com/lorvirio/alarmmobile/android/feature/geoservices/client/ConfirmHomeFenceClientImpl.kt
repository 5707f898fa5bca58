/*
 * Implements ConfirmHomeFenceClient on top of AlarmClientImpl, whose constructor receives the
 * application, processor and listener unchanged. Each do* method builds one request object from
 * its arguments and hands it to the inherited queueBaseModelRequest. isUpdateRelevant accepts
 * exactly the two request classes those methods create, so adding a request type means updating
 * both places.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoFenceRadiusSizeSettingsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * A default, [IRequestProcessor]-backed client implementation for requests and handling responses for Home fence
 * data.
 *
 */
class ConfirmHomeFenceClientImpl(application: AlarmApplication?, processor: IRequestProcessor?,
                                 listener: AlarmClient.AlarmClientListener?) :
        AlarmClientImpl(application, processor, listener), ConfirmHomeFenceClient {

    /**
     * Matches by canonical class name. A null or any other name falls to the else branch and
     * yields false.
     */
    override fun isUpdateRelevant(requestClass: String?): Boolean {
        return when (requestClass) {
            GetGeoFenceRadiusSizeSettingsRequest::class.java.canonicalName,
            AddEditFenceRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override fun doGetGeoFenceRadiusSizeSettingsRequest(id: Int) {
        queueBaseModelRequest(GetGeoFenceRadiusSizeSettingsRequest(id))
    }

    override fun doAddEditFenceRequest(id: Int, fenceId: Long, fenceName: String, latitude: Double,
                                       longitude: Double, radiusSize: Int) {
        // Arguments pass through unchanged and in the same order, and no range checks are made
        // here on latitude, longitude or radiusSize.
        queueBaseModelRequest(AddEditFenceRequest(id, fenceId, fenceName, latitude, longitude,
                radiusSize))
    }
}

/*
 * Implements the fence client. Each call passes its ids to the injected CareGiverRequestBuilder to
 * build a request object, then hands that request and the caller's optional listener to the
 * inherited queueBaseModelRequest. isUpdateRelevant names the same three request classes that the
 * three queueing methods build, so adding or removing a request here means changing both places.
 * The class keeps no state of its own beyond the builder.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverFenceListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.SetAmbientCareReceiverPrimaryFenceRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientCareGiverFencesClientImpl(application: AlarmApplication, processor: IRequestProcessor?,
                                       clientListener: AlarmClient.AlarmClientListener,
                                       private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()) :
    AlarmClientImpl(application, processor, clientListener), AmbientCareGiverFencesClient {

  override fun isUpdateRelevant(className: String?): Boolean {
    // Matches by canonical class-name string, so a null name, or the name of any other request
    // class, returns false.
    return className == GetAllFencesForCustomerRequest::class.java.canonicalName
        || className == GetAmbientCareReceiverFenceListRequest::class.java.canonicalName
        || className == SetAmbientCareReceiverPrimaryFenceRequest::class.java.canonicalName
  }

  override fun doGetAllFencesForCustomerRequest(customerId: Int,
      listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>?) {
    // The listener may be null, and it is forwarded to the queue exactly as received.
    queueBaseModelRequest(requestBuilder.buildGetAllFencesForCustomerRequest(customerId), listener)
  }

  override fun doGetAmbientCareReceiverFenceListRequest(customerId: Int, careReceiverId: Int,
      listener: BaseModelRequestListener<GetAmbientCareReceiverFenceListResponse>?) {
    queueBaseModelRequest(requestBuilder.buildGetAmbientCareReceiverFenceListRequest(customerId, careReceiverId), listener)
  }

  override fun doSetAmbientCareReceiverPrimaryFenceRequest(customerId: Int, careReceiverId: Int, fenceId: Long,
      listener: BaseModelRequestListener<SetAmbientCareReceiverPrimaryFenceResponse>?) {
    queueBaseModelRequest(requestBuilder.buildSetAmbientCareReceiverPrimaryFenceRequest(customerId, careReceiverId, fenceId), listener)
  }
}

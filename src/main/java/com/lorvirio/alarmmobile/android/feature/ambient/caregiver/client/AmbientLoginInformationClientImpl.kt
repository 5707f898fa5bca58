/*
 * Implements the login information client. Each method turns its ids into a request through
 * CareGiverRequestBuilder and queues it, with the caller's optional listener, through the
 * inherited queueBaseModelRequest. isUpdateRelevant recognizes exactly the three request classes
 * those methods build, so adding a request means updating both places. Unlike the other clients in
 * this package, the builder is held in a private var, although nothing in this class reassigns it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.DeleteAmbientCareReceiverProfilePictureRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiverEventsSummaryRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.RemoveAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientLoginInformationClientImpl(application: AlarmApplication?, processor: IRequestProcessor?,
                                        listener: AlarmClient.AlarmClientListener?,
                                        private var requestBuilder:
                                        CareGiverRequestBuilder = CareGiverRequestBuilder()) :
    AlarmClientImpl(application, processor, listener), AmbientLoginInformationClient {

  override fun isUpdateRelevant(className: String?): Boolean {
    // Puts the class name on the right of the comparison. For Strings, Kotlin's == compares
    // contents either way round, so a null className simply yields false.
    return RemoveAmbientCareReceiverRequest::class.java.canonicalName == className
        || GetAmbientCareReceiverEventsSummaryRequest::class.java.canonicalName == className
        || DeleteAmbientCareReceiverProfilePictureRequest::class.java.canonicalName == className
  }

  override fun doRemoveAmbientCareReceiverRequest(customerId: Int, careReceiverId: Int,
      listener: BaseModelRequestListener<RemoveAmbientCareReceiverResponse>?) {
    queueBaseModelRequest(requestBuilder.buildRemoveAmbientCareReceiverRequest(customerId, careReceiverId), listener)
  }

  override fun doDeleteAmbientCareReceiverProfilePictureRequest(customerId: Int, careReceiverId: Int,
      listener: BaseModelRequestListener<DeleteAmbientCareReceiverProfilePictureResponse>?) {
    // Removing a care receiver and deleting its picture take the same two ids, and neither method
    // checks the ids before building the request.
    queueBaseModelRequest(requestBuilder.buildDeleteAmbientCareReceiverProfilePictureRequest(customerId, careReceiverId), listener)
  }

  override fun doGetAmbientCareReceiverEventsSummaryRequest(customerId: Int, careReceiverId: Int, period: Int,
      listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>?) {
    // The ids and period are forwarded in the order the builder takes them: customer, care
    // receiver, then period.
    queueBaseModelRequest(requestBuilder.buildGetAmbientCareReceiverEventsSummaryRequest(customerId, careReceiverId, period), listener)
  }
}

/*
 * Implements the eligible-logins client by building that request with CareGiverRequestBuilder and
 * queueing it through the base class without a listener. isUpdateRelevant accepts only that
 * request's canonical class name. AmbientCareRecipientsClientImpl also accepts this name, because
 * it queues the same request.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientEligibleCareReceiverLoginsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientEligibleCareReceiverLoginsClientImpl(application: AlarmApplication,
                                                  processor: IRequestProcessor?,
                                                  clientListener: AlarmClient.AlarmClientListener,
                                                  private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()) :
    AlarmClientImpl(application, processor, clientListener), AmbientEligibleCareReceiverLoginsClient {

  override fun isUpdateRelevant(className: String?): Boolean {
    return className == GetAmbientEligibleCareReceiverLoginsRequest::class.java.canonicalName
  }

  override fun doGetAmbientEligibleCareReceiverLoginsRequest(customerId: Int) {
    // The customer id goes straight to the builder, and the class keeps no state of its own
    // besides that builder.
    queueBaseModelRequest(requestBuilder.buildGetAmbientEligibleCareReceiverLoginsRequest(customerId))
  }
}

/*
 * Implements the nickname client by building an UpdateAmbientCareReceiverNicknameRequest through
 * CareGiverRequestBuilder and queueing it, with the caller's listener, through the inherited
 * queueBaseModelRequest. Its isUpdateRelevant accepts only that one request class, which matches
 * the single request it queues.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.UpdateAmbientCareReceiverNicknameRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateAmbientCareReceiverNicknameResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientEditNameClientImpl(application: AlarmApplication?, processor: IRequestProcessor?,
                                listener: AlarmClient.AlarmClientListener?,
                                private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()) :
    AlarmClientImpl(application, processor, listener), AmbientEditNameClient {

  override fun isUpdateRelevant(className: String?): Boolean {
    // Compares canonical class names, so null or any other class name returns false.
    return className == UpdateAmbientCareReceiverNicknameRequest::class.java.canonicalName
  }

  override fun doUpdateAmbientCareReceiverNicknameRequest(customerId: Int, loginId: Int, nickname: String,
      listener: BaseModelRequestListener<UpdateAmbientCareReceiverNicknameResponse>?) {
    // The nickname is passed to the builder exactly as given; nothing here trims it or checks
    // whether it is empty.
    queueBaseModelRequest(requestBuilder.buildUpdateAmbientCareReceiverNicknameRequest(customerId, loginId, nickname), listener)
  }
}

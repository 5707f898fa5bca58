/*
 * Implements the care recipients client by building requests with CareGiverRequestBuilder and
 * queueing them through the base class. The list request takes its customer id from the
 * application's currently selected customer rather than from the caller. The eligible-logins
 * request uses the customer id passed in.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientCareReceiversListRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetAmbientEligibleCareReceiverLoginsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class AmbientCareRecipientsClientImpl(application: AlarmApplication?, processor: IRequestProcessor?,
                                      listener: AlarmClient.AlarmClientListener?,
                                      private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()) :
    AlarmClientImpl(application, processor, listener), AmbientCareRecipientsClient {

  override fun isUpdateRelevant(className: String?): Boolean {
    // Returns true only for the two request class names that this client queues; null or any other
    // name gives false.
    return className == GetAmbientCareReceiversListRequest::class.java.canonicalName
        || className == GetAmbientEligibleCareReceiverLoginsRequest::class.java.canonicalName
  }

  override fun doGetAmbientCareReceiversList(listener: BaseModelRequestListener<GetCareReceiversListResponse>?) {
    // The selected customer id is read when this method is called, so changing the selection
    // beforehand changes which customer's list is requested.
    queueBaseModelRequest(requestBuilder.buildGetAmbientCareReceiversListRequest(mAlarmApplication.getSelectedCustomerId()), listener)
  }

  override fun doGetAmbientEligibleCareReceiverLoginsRequest(customerId: Int) {
    // The request is queued without a listener argument, because this method takes none.
    queueBaseModelRequest(requestBuilder.buildGetAmbientEligibleCareReceiverLoginsRequest(customerId))
  }
}

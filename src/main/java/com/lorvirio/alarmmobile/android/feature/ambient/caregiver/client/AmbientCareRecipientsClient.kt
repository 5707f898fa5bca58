/*
 * Declares a client for reading the care receivers list and for requesting the eligible care
 * receiver logins of a given customer. Only the first call takes a listener, which defaults to
 * null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientCareRecipientsClient : AlarmClient {
  fun doGetAmbientCareReceiversList(listener: BaseModelRequestListener<GetCareReceiversListResponse>? = null)
  fun doGetAmbientEligibleCareReceiverLoginsRequest(customerId: Int)
}

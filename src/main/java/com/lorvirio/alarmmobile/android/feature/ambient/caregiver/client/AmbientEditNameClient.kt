/*
 * Declares a single client call that sends a new nickname for one care receiver login of a
 * customer; its listener is optional and defaults to null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateAmbientCareReceiverNicknameResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientEditNameClient : AlarmClient {
  fun doUpdateAmbientCareReceiverNicknameRequest(customerId: Int, loginId: Int, nickname: String,
      listener: BaseModelRequestListener<UpdateAmbientCareReceiverNicknameResponse>? = null)
}

/*
 * Declares three care receiver calls, each keyed by a customer id and a care receiver id: removing
 * the care receiver, deleting its profile picture, and fetching an events summary over a period.
 * Every listener defaults to null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientLoginInformationClient : AlarmClient {
  fun doRemoveAmbientCareReceiverRequest(customerId: Int, careReceiverId: Int,
      listener: BaseModelRequestListener<RemoveAmbientCareReceiverResponse>? = null)

  fun doDeleteAmbientCareReceiverProfilePictureRequest(customerId: Int, careReceiverId: Int,
      listener: BaseModelRequestListener<DeleteAmbientCareReceiverProfilePictureResponse>? = null)

  /**
   * The period is an Int that is passed through to the builder; its units and accepted values are
   * not checked at this level.
   */
  fun doGetAmbientCareReceiverEventsSummaryRequest(customerId: Int, careReceiverId: Int, period: Int,
      listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>? = null)
}

/*
 * Declares the fence operations a caregiver client can queue: listing every fence of a customer,
 * listing the fences tied to one care receiver, and marking one fence as that receiver's primary.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientCareGiverFencesClient : AlarmClient {
  fun doGetAllFencesForCustomerRequest(customerId: Int, listener: BaseModelRequestListener<GetAllFencesForCustomerResponse>? = null)
  fun doGetAmbientCareReceiverFenceListRequest(customerId: Int, careReceiverId: Int, listener: BaseModelRequestListener<GetAmbientCareReceiverFenceListResponse>? = null)
  /**
   * The fence id is a Long, while the customer and care receiver ids are Int. Every listener
   * parameter in this interface defaults to null, so callers may omit it.
   */
  fun doSetAmbientCareReceiverPrimaryFenceRequest(customerId: Int, careReceiverId: Int, fenceId: Long, listener: BaseModelRequestListener<SetAmbientCareReceiverPrimaryFenceResponse>? = null)
}

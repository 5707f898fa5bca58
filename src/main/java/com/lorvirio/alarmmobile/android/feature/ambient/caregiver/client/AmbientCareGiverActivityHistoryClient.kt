/*
 * Declares the call that fetches a care receiver's steps history list, given a receiver id and a
 * limit. It takes an optional listener for the typed response, which defaults to null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AmbientCareGiverActivityHistoryClient : AlarmClient {
    fun doGetAmbientCareReceiverStepsHistoryListRequest(
        careReceiverId: Int,
        limit: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverStepsHistoryListResponse>? = null
    )
}

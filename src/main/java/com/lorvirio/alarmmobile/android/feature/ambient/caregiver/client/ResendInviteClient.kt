package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The result is a plain BaseResponse. The customer comes from the current selection, not from the
 * caller.
 */
interface ResendInviteClient : AlarmClient {
    /**
     * Sends request to resend welcome letter to the Ambient CareReceiver.
     *
     * @param careReceiverId The careReceiverId of the Ambient CareReceiver
     * @param listener An optional listener, called after the handleMessage is called.
     */
    fun doSendAmbientCareReceiverWelcomeLetterRequest(
        careReceiverId: Int,
        listener: BaseModelRequestListener<BaseResponse>? = null,
    )
}

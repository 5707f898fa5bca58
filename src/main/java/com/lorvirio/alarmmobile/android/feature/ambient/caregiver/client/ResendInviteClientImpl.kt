/*
 * Resends the welcome letter to an Ambient care receiver. The caller's care receiver id and the
 * customer id from mAlarmApplication.selectedCustomerId go through CareGiverRequestBuilder. The
 * request is then queued with the optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The builder defaults to a fresh stateless instance unless one is passed.
 */
class ResendInviteClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder(),
) : AlarmClientImpl(application, processor, listener), ResendInviteClient {

    // region Remote Access
    override fun doSendAmbientCareReceiverWelcomeLetterRequest(
        careReceiverId: Int,
        listener: BaseModelRequestListener<BaseResponse>?,
    ) {
        queueBaseModelRequest(requestBuilder.buildSendAmbientCareReceiverWelcomeLetterRequest(mAlarmApplication.selectedCustomerId, careReceiverId), listener)
    }
    // endregion

    // region Client Callback
    override fun isUpdateRelevant(className: String?): Boolean {
        // Answers false for every class name, including the welcome-letter request queued above.
        return false
    }
    // endregion
}

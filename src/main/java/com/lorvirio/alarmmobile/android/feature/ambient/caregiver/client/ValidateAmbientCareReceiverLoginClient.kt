package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

/**
 * Only the email address is passed; the implementation supplies the selected customer's id.
 */
interface ValidateAmbientCareReceiverLoginClient : AlarmClient {
    /**
     * Sends request to validate an Ambient CareReceivers email address.
     *
     * Uses the specified emailAddress to validate against
     * @param emailAddress The email address of the Ambient CareReceiver.
     * @param listener An optional listener, called after the handleMessage is called.
     */
    fun doValidateAmbientCareReceiverLoginRequest(
        emailAddress: String,
        listener: BaseModelRequestListener<ValidateAmbientCareReceiverLoginResponse>? = null,
    )
}

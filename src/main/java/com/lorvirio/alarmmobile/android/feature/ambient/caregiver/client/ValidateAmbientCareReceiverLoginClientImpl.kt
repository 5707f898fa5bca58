/*
 * Checks an Ambient care receiver's email address for the selected customer. The address and
 * mAlarmApplication.selectedCustomerId are built into a request by CareGiverRequestBuilder, which
 * is queued with the optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.ValidateAmbientCareReceiverLoginRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Unlike the other client implementations here, this one requires a non-null application and
 * client listener; only the processor may be null.
 */
class ValidateAmbientCareReceiverLoginClientImpl(
    application: AlarmApplication,
    processor: IRequestProcessor?,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder(),
) : AlarmClientImpl(application, processor, clientListener), ValidateAmbientCareReceiverLoginClient {

    // region Client Callback
    override fun isUpdateRelevant(className: String?): Boolean {
        // Matches only the canonical name of the validate-login request; any other name, or null,
        // returns false.
        if (className == ValidateAmbientCareReceiverLoginRequest::class.java.canonicalName) {
            return true
        }
        return false
    }
    // endregion

    // region Remote Access
    override fun doValidateAmbientCareReceiverLoginRequest(
        emailAddress: String,
        listener: BaseModelRequestListener<ValidateAmbientCareReceiverLoginResponse>?,
    ) {
        // The email address is passed through unchanged, with no trimming or format check here.
        queueBaseModelRequest(requestBuilder.buildValidateAmbientCareReceiverLoginRequest(mAlarmApplication.selectedCustomerId, emailAddress), listener)
    }
    // endregion
}

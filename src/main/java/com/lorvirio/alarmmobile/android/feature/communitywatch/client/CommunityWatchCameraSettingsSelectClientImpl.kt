/*
 * Saves whether a single camera is enrolled in Community Watch. It builds an enrollment request
 * from the account, device and OptInEnum value and queues it on this client. The client treats
 * only that request type as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.client

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request.SetCommunityWatchDeviceEnrollmentRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CommunityWatchCameraSettingsSelectClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?
) :

    CommunityWatchCameraSettingsSelectClient,
    AlarmClientImpl(application, processor, listener)
{
    /**
     * Matches only the enrollment request's canonical name. A null or any other name gives false.
     */
    override fun isUpdateRelevant(requestClass: String?)  =
            requestClass == SetCommunityWatchDeviceEnrollmentRequest::class.java.canonicalName

    /**
     * No per-call listener is given, so the caller gets nothing back directly from this call.
     */
    override fun saveCameraOptIn(accountId: Int, deviceId: Int, optIn: OptInEnum) {
        queueBaseModelRequest(
            SetCommunityWatchDeviceEnrollmentRequest(accountId, deviceId, optIn)
        )
    }

}

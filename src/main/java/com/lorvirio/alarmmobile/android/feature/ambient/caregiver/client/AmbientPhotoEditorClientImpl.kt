/*
 * Uploads an Ambient care receiver's profile picture for a caller. The caller's customer id, care
 * receiver id, image type and encoded image become a request through CareGiverRequestBuilder. That
 * request and the optional listener go to queueBaseModelRequest, which is inherited from
 * AlarmClientImpl, and isUpdateRelevant names the one request class this client matches.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddAmbientCareReceiverProfilePictureRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The builder defaults to a new instance unless a caller passes one; it keeps no state, so either
 * way the same requests are built.
 */
class AmbientPhotoEditorClientImpl(
    application: AlarmApplication?,
    processor: IRequestProcessor?,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder(),
) : AlarmClientImpl(application, processor, listener), AmbientPhotoEditorClient {

    // region Client Callback
    override fun isUpdateRelevant(className: String?): Boolean {
        // True only for the canonical name of the profile-picture request class; any other name,
        // or null, gives false.
        return className == AddAmbientCareReceiverProfilePictureRequest::class.java.canonicalName
    }
    // endregion

    // region Remote Access
    override fun doAddAmbientCareReceiverProfilePictureRequest(
        customerId: Int,
        careReceiverId: Int,
        imageType: String,
        encodedImage: String,
        listener: BaseModelRequestListener<AddAmbientCareReceiverProfilePictureResponse>?,
    ) {
        // Unlike the other clients that read mAlarmApplication.selectedCustomerId, this one takes
        // the customer id from the caller.
        queueBaseModelRequest(
            requestBuilder.buildAddAmbientCareReceiverProfilePictureRequest(customerId, careReceiverId, imageType, encodedImage),
            listener,
        )
    }
    // endregion
}

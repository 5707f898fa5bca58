package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

/**
 * Unlike the other caregiver clients, the caller passes customerId here; it is not read from the
 * selected customer.
 */
interface AmbientPhotoEditorClient : AlarmClient {
    /**
     * Sends request to add a new Ambient CareReceivers Profile Picture.
     *
     * @param customerId The Alarm CustomerId at the caregiver's site
     * @param careReceiverId The careReceiverId of the Ambient CareReceiver
     * @param imageType Image file type
     * @param encodedImage Encoded image data
     * @param listener An optional listener, called after the handleMessage is called.
     */
    fun doAddAmbientCareReceiverProfilePictureRequest(
        customerId: Int,
        careReceiverId: Int,
        imageType: String,
        encodedImage: String,
        listener: BaseModelRequestListener<AddAmbientCareReceiverProfilePictureResponse>? = null,
    )
}

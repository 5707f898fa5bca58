/*
 * Declares the requests that add a care receiver: as an ambient care receiver, as an Mpers device,
 * or as a profile picture for an existing receiver id. Each method takes a typed
 * BaseModelRequestListener for its own response class. The listener defaults to null, so a caller
 * can send a request without watching its result.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener

interface AddAmbientCareReceiverClient : AlarmClient {

    /**
     * Overriding functions in Kotlin cannot declare their own default values, so implementations
     * inherit the null listener default declared here.
     */
    fun doAddAmbientCareReceiverRequest(addCareReceiverParams: AddAmbientCareReceiverParams,
                                        listener: BaseModelRequestListener<AddAmbientCareReceiverResponse>? = null)

    /**
     * Takes the same params type as the ambient add request but reports through a different
     * response type.
     */
    fun doAddMpersDeviceAsCareReceiverRequest(addCareReceiverParams: AddAmbientCareReceiverParams,
                                              listener: BaseModelRequestListener<AddMpersDeviceAsCareReceiverResponse>? = null)

    /**
     * The image arrives as an already encoded string plus its type, and nothing here encodes or
     * checks it.
     */
    fun doAddAmbientCareReceiverProfilePictureRequest(careReceiverId: Int,
                                                      imageType: String,
                                                      encodedImage: String,
                                                      listener: BaseModelRequestListener<AddAmbientCareReceiverProfilePictureResponse>? = null)
}

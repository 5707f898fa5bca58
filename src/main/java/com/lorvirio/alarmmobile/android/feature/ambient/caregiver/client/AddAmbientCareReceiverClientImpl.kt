/*
 * Sends the add-care-receiver requests. Each method builds a request with CareGiverRequestBuilder
 * and passes it, with the caller's listener, to queueBaseModelRequest inherited from
 * AlarmClientImpl. Every request is scoped to the customer id that mAlarmApplication reports as
 * selected at the moment of the call. isUpdateRelevant lets the base class test whether a request
 * key belongs to this client by comparing it with request class canonical names.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddAmbientCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddMpersDeviceAsCareReceiverRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddMpersDeviceAsCareReceiverResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * The builder is a constructor parameter with a default instance, so a different builder can be
 * passed in without changing the request methods.
 */
class AddAmbientCareReceiverClientImpl(
    application: AlarmApplication,
    processor: IRequestProcessor?,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, processor, clientListener),
    AddAmbientCareReceiverClient {

    /**
     * Matches only the canonical names of the two request classes named here, and a null key or
     * any other name gives false.
     */
    override fun isUpdateRelevant(requestKey: String?): Boolean {
        return requestKey == AddAmbientCareReceiverRequest::class.java.canonicalName
                || requestKey == AddMpersDeviceAsCareReceiverRequest::class.java.canonicalName
    }

    override fun doAddAmbientCareReceiverRequest(addCareReceiverParams: AddAmbientCareReceiverParams,
                                                 listener: BaseModelRequestListener<AddAmbientCareReceiverResponse>?) {
        // selectedCustomerId is read on each call, so changing the selected customer only affects
        // requests sent after the change.
        queueBaseModelRequest(requestBuilder.buildAddAmbientCareReceiverRequest(mAlarmApplication.selectedCustomerId,
            addCareReceiverParams), listener)
    }

    override fun doAddMpersDeviceAsCareReceiverRequest(addCareReceiverParams: AddAmbientCareReceiverParams,
                                                       listener: BaseModelRequestListener<AddMpersDeviceAsCareReceiverResponse>?) {
        // Follows the same path as the ambient add, but uses a different builder method and
        // response type.
        queueBaseModelRequest(requestBuilder.buildAddMpersDeviceAsCareReceiverRequest(mAlarmApplication.selectedCustomerId,
            addCareReceiverParams), listener)
    }

    override fun doAddAmbientCareReceiverProfilePictureRequest(careReceiverId: Int,
                                                               imageType: String,
                                                               encodedImage: String,
                                                               listener: BaseModelRequestListener<AddAmbientCareReceiverProfilePictureResponse>?) {
        // The builder receives the customer id, the receiver id, the image type and the encoded
        // image exactly as they were given.
        queueBaseModelRequest(requestBuilder.buildAddAmbientCareReceiverProfilePictureRequest(mAlarmApplication.selectedCustomerId,
            careReceiverId, imageType, encodedImage), listener)
    }
}

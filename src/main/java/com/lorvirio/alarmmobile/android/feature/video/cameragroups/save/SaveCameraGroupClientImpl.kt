/*
 * Sends camera group save requests through the shared alarm client queue. Each request is tagged
 * with the customer id that is selected at that moment. isUpdateRelevant accepts only the create
 * and update request classes, matched by their canonical class names.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SaveCameraGroupClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), SaveCameraGroupClient {

    /**
     * A null class name matches neither class and yields false.
     */
    override fun isUpdateRelevant(className: String?) =
            className == CreateCameraGroupRequest::class.java.canonicalName ||
            className == UpdateCameraGroupRequest::class.java.canonicalName

    override fun sendCreateCameraGroupRequest(cameraGroup: CameraGroupItem) {
        // The customer id is read when the request is sent, not when the client is built.
        queueBaseModelRequest(CreateCameraGroupRequest(mAlarmApplication.selectedCustomerId, cameraGroup))
    }

    override fun sendUpdateCameraGroupRequest(cameraGroup: CameraGroupItem) {
        queueBaseModelRequest(UpdateCameraGroupRequest(mAlarmApplication.selectedCustomerId, cameraGroup))
    }
}

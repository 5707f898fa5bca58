/*
 * Sends the manage screen's three requests through the shared request queue, each for the
 * application's currently selected customer. `isUpdateRelevant` lets through only updates whose
 * action names one of those three request classes.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class ManageCameraGroupsClientImpl(application: AlarmApplication,
                                   requestProcessor: IRequestProcessor,
                                   listener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, listener), ManageCameraGroupsClient {

    override fun isUpdateRelevant(action: String?): Boolean {
        // The action is compared with the request classes' canonical names. A null or unrelated
        // action returns false, so updates from other requests are ignored by this client.
        return action == GetCameraListRequest::class.java.canonicalName ||
                action == DeleteCameraGroupsRequest::class.java.canonicalName ||
                action == ReorderCameraGroupsRequest::class.java.canonicalName
    }

    override fun sendGetCameraListRequest() {
        // The customer id is read each time a request is sent, so switching customers affects only
        // later requests.
        queueBaseModelRequest(GetCameraListRequest(mAlarmApplication.selectedCustomerId))
    }

    override fun sendDeleteCameraGroupsRequest(ids: Iterable<Long>) {
        queueBaseModelRequest(DeleteCameraGroupsRequest(mAlarmApplication.selectedCustomerId, ids))
    }

    override fun sendReorderCameraGroupsRequest(ids: Iterable<Long>) {
        queueBaseModelRequest(ReorderCameraGroupsRequest(mAlarmApplication.selectedCustomerId, ids))
    }
}

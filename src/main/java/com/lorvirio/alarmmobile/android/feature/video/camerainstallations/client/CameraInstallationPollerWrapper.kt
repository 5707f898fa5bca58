/*
 * Polls camera installation progress: each time the poller runs its behavior, the shared helper's
 * pending cameras are sent through the attached configure client, and each reply becomes a polling
 * state. Replies other than camera progress responses keep the poller's current state. Only camera
 * progress requests count as associated, so only they are flagged as retried on max retries.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CameraInstallationPollerWrapper(sharedInstallingCamerasHelper: SharedInstallingCamerasHelper) :
    InstallationPollerWrapper(sharedInstallingCamerasHelper) {

    override fun <T : BaseTokenRequest<*>?> isAssociatedRequest(request: T) = request is GetCameraInstallationProgressRequest

    override fun performBehavior() {
        // configureClient is lateinit, so this throws unless attachClientAndHandler ran before the
        // poller's first call.
        configureClient.sendPendingCameras(sharedInstallingCamerasHelper)
    }

    override fun <T : BaseResponse?> getPollingStateFromResponse(response: T): AlarmClientPoller.PollingState {
        return when (response) {
            is GetCameraInstallationProgressResponse -> response.extractPollingState()
            else -> poller.currentState
        }
    }
}

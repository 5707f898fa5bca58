/*
 * Polls device installation progress: each poll turns the helper's pending devices into progress
 * inputs. It sets the start-install flag on each device the first time it is seen, then sends the
 * batch through the configure client. Device progress responses become polling states; other
 * responses keep the poller's current state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetDeviceInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.toProgressInput
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DeviceInstallationPollerWrapper(sharedInstallingCamerasHelper: SharedInstallingCamerasHelper) :
    InstallationPollerWrapper(sharedInstallingCamerasHelper) {

    /**
     * Lives as long as this wrapper, so an identifier flagged once is never flagged again by this
     * instance.
     */
    private val sentInstallDeviceFlagMap = SeenDeviceSetHolder()

    override fun <T : BaseTokenRequest<*>?> isAssociatedRequest(request: T): Boolean {
        return request is GetDeviceInstallationProgressRequest;
    }


    override fun performBehavior() {
        val pendingDevices = sharedInstallingCamerasHelper.getPendingDevices()

        // Example: a first poll with devices A and B flags both; a later poll with A, B and C
        // flags only C, and A and B pass through unchanged.
        val flaggedDevices = pendingDevices.map {
            val inputVersion = it.toProgressInput();
            sentInstallDeviceFlagMap.applyDeviceInstallFlag(inputVersion)
        }

        // With no pending devices nothing is sent, so an empty poll makes no request.
        if (flaggedDevices.isNotEmpty()) {
            val loggableWrapper = flaggedDevices.map { it.identifier }
            BaseLogger.d("Sending GetDeviceInstallationProgressRequest for $loggableWrapper")
            configureClient.sendGetDeviceInstallationProgressRequest(flaggedDevices)
        }
    }

    override fun <T : BaseResponse?> getPollingStateFromResponse(response: T): AlarmClientPoller.PollingState {
        return when (response) {
            is GetDeviceInstallationProgressResponse -> response.extractPollingState()
            else -> poller.currentState
        }
    }
}

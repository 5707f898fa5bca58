/*
 * Extension helpers for installation polling: one sends a progress request covering every pending
 * camera, and two reduce a progress response to a polling state. The poller wrappers call the
 * sender from performBehavior and the reducers from getPollingStateFromResponse.
 */
@file:JvmName("CameraInstallationPollerWrapperKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationProgressRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller
import com.lorvirio.alarmmobile.core.util.BaseLogger

fun ConfigureCameraClient.sendPendingCameras(installingCamerasHelper: SharedInstallingCamerasHelper) {
    val pendingCameras = installingCamerasHelper.getPendingCameras()
    // Only identifiers are logged, not the whole camera objects.
    val loggableWrapper = pendingCameras.map { it.identifier }
    BaseLogger.d("Sending GetCameraInstallationProgressRequest for $loggableWrapper")
    // The request is sent even when the pending list is empty; the device path skips sending in
    // that case.
    sendGetInstallationProgressRequest(GetCameraInstallationProgressRequest.buildXml(pendingCameras))
}

fun GetCameraInstallationProgressResponse.extractPollingState() : AlarmClientPoller.PollingState{
    var finished = 0
    var errored = 0
    for ((_, value) in installingCameras) {
        finished += if (value.isInstalledFinished) 1 else 0
        errored += if (value.isErrorState) 1 else 0
    }
    // Finished and errored are counted independently, so an errored camera adds to errors whether
    // or not it finished. With 3 cameras, 3 finished and 1 errored gives FINISHED_WITH_ERRORS,
    // while 2 finished and 0 errored gives ONGOING. An empty map gives 0 >= 0, so FINISHED.
    return when {
        finished >= installingCameras.size ->
            if (errored == 0) AlarmClientPoller.PollingState.FINISHED else AlarmClientPoller.PollingState.FINISHED_WITH_ERRORS
        else ->
            if (errored == 0) AlarmClientPoller.PollingState.ONGOING else AlarmClientPoller.PollingState.ONGOING_WITH_ERRORS
    }
}

fun GetDeviceInstallationProgressResponse.extractPollingState() : AlarmClientPoller.PollingState{
    var finished = 0
    var errored = 0
    for (device in devices) {
        finished += if (device.isFinished) 1 else 0
        errored += if (device.isErrorState) 1 else 0
    }
    return when {
        // Same rule over the device list: with 2 devices, 1 finished and 1 errored gives
        // ONGOING_WITH_ERRORS, and an empty list yields FINISHED.
        finished >= devices.size ->
            if (errored == 0) AlarmClientPoller.PollingState.FINISHED else AlarmClientPoller.PollingState.FINISHED_WITH_ERRORS
        else ->
            if (errored == 0) AlarmClientPoller.PollingState.ONGOING else AlarmClientPoller.PollingState.ONGOING_WITH_ERRORS
    }
}

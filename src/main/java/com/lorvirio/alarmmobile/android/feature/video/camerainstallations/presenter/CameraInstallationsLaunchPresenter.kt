package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CameraInstallationsLaunchPresenter : AlarmPresenter<CameraInstallationsLaunchView, CameraInstallationsLaunchClient> {
    /**
     * Starts the flow on first call; any later call (coming back to this page) leaves it.
     */
    fun launchOrLeaveInstallations(cameraInstallationHelper: SharedInstallingCamerasHelper)
}

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

/**
 * Presenter that acts as an interface to the presenter of the object detection post installation step.
 */
interface PostInstallationStepObjectDetectionPresenter : BasePostInstallationStepPresenter<PostInstallationStepObjectDetectionView, AlarmNoClient> {
    /**
     * Handles the "create recording schedule" button click.
     */
    fun onCreateRecordingScheduleClick()
}

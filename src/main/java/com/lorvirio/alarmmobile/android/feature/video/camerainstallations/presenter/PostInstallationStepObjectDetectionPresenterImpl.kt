/*
 * Drives the object-detection step that follows a camera installation. The step can be skipped. A
 * skip and a tap to create a rule are each logged to analytics before anything else happens or as
 * part of the action.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class PostInstallationStepObjectDetectionPresenterImpl constructor(
        application: AlarmApplication?,
        manager: IMultiSystemAccessManager?,
        camera: SharedInstallingCamera?,
        position: Int) : BasePostInstallationStepPresenterImpl<PostInstallationStepObjectDetectionView, AlarmNoClient>(application, manager, camera, position), PostInstallationStepObjectDetectionPresenter {

    init {
        // This is set in init so the step counts as skippable from construction on, before the
        // view sends any event.
        mCanSkipStep = true
    }

    override fun createClient(): AlarmNoClientImpl {
        // Null is passed where PreInstallationPresenterImpl passes itself as the client's
        // listener.
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)
    }

    override fun onSkipClicked() {
        // The base skip handling runs first, and only then is the "Skip" event logged.
        super.onSkipClicked()
        CameraInstallationsAnalyticsLogger.trackObjectDetection("Skip")
    }

    override fun onCreateRecordingScheduleClick() {
        CameraInstallationsAnalyticsLogger.trackObjectDetection("AddRule")
        // This opens the rule-creation web page for the installing camera at this step's position.
        // The "AddRule" event is logged even when no view is attached and nothing opens.
        view?.launchWebView(WebViewItemEnum.ANALYTICS_RULE_CREATION, mCamera, mPosition)
    }
}

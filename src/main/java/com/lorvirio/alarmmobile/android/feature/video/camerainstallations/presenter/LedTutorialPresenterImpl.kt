/*
 * Fills the LED tutorial page from the camera model given at construction and routes its two
 * buttons. Every handler first checks that the view is still attached and does nothing when it is
 * not.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialView
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

/**
 * Shows the LED pattern of the model's first enabled installation method. Skybell doorbells are
 * asked where they are mounted before they are named; other cameras go straight to naming.
 */
class LedTutorialPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val cameraModel: CameraModel
) : AlarmPresenterImpl<LedTutorialView, AlarmNoClient>(application, msaManager), LedTutorialPresenter {

    /**
     * The client is given null where a listener would go.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)

    override fun onViewCreated() {
        super.onViewCreated()
        val view = view ?: return
        view.setTitle()
        // With no enabled installation mode, only the title is set, and the image and description
        // calls are skipped.
        cameraModel.firstEnabledInstallationMode?.let {
            // A null URL or description reaches the view as an empty string.
            view.setImage(it.ledInstructionImageUrl ?: "")
            view.setDescription(it.ledDescription ?: "")
        }
    }

    override fun onAdditionalLedInformationClicked() {
        val view = view ?: return
        // Records the click before leaving for the guide.
        view.trackLedTroubleClicked()
        // Does the same mode lookup as onViewCreated, so with no enabled mode the guide gets an
        // empty URL.
        view.goToLedReferenceGuide(cameraModel.firstEnabledInstallationMode?.ledInstructionImageUrl ?: "")
    }

    override fun onNextClicked() {
        val view = view ?: return
        if (cameraModel.cameraType == CameraTypeEnum.SKYBELL) {
            view.goToSkybellLocationFragment(cameraModel)
        } else {
            view.goToNameCameraFragment(cameraModel)
        }
    }
}

/*
 * Fills the peek-in step after installation with the installing camera's data once the view is
 * created. The view gets a live video card keyed by the MAC address, plus the camera's name and
 * image.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepPeekInView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class PostInstallationStepPeekInPresenterImpl constructor(
        alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        camera: SharedInstallingCamera?,
        position: Int
) : BasePostInstallationStepPresenterImpl<PostInstallationStepPeekInView, AlarmNoClient>(alarmApplication, msaManager, camera, position) {

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The view is copied into a local so the null check holds for the whole block.
        val view = this.view
        if (view != null) {
            val cameraId = mCamera.camera.cameraListItem.macAddress
            // A camera without a MAC address gets no live video card, but its name and image are
            // still shown.
            if (cameraId != null) {
                view.createLiveVideoCard(cameraId)
            }
            view.setCameraName(mCamera.deviceName)
            view.showCameraImage(mCamera.imageUrl)
        }
    }
}

/*
 * Presents a plain post-installation step. Its image location, text and title are fixed when the
 * presenter is built and are pushed to the view when the view is created.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class PostInstallationStepSimpleTextImagePresenterImpl constructor(
        application: AlarmApplication?,
        manager: IMultiSystemAccessManager?,
        camera: SharedInstallingCamera?,
        position: Int,
        private val imageLocation: String,
        private val text: String,
        private val title: String
) : BasePostInstallationStepPresenterImpl<PostInstallationStepSimpleTextImageView, AlarmNoClient>(application, manager, camera, position) {

    override fun createClient(): AlarmNoClientImpl {
        // Null is passed where other presenters pass themselves as the client's listener.
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        val view = this.view
        // If no view is attached when this runs, nothing is drawn and the values are not applied
        // again later from this method. The order is image, then text, then title.
        if (view != null) {
            view.loadImage(imageLocation)
            view.setText(text)
            view.setTitle(title)
        }
    }
}

/*
 * Presents the location choice for the camera model given at construction. Each location tap opens
 * the naming page for that model and passes withName through unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SkybellLocationView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

final internal class SkybellLocationPresenterImpl(application: AlarmApplication, private val cameraModel: CameraModel) : AlarmPresenterImpl<SkybellLocationView, AlarmNoClient>(application), SkybellLocationPresenter {

    override fun installLocationClicked(withName: Boolean) {
        view?.launchNamingPage(cameraModel, withName)
    }

    /**
     * Null is passed where other presenters pass themselves as the client's listener.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, null)
}

/*
 * Presents the pre-installation walkthrough. The list of steps comes in at construction, and only
 * its size is used here, to decide whether the pager icons stay visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PreInstallationView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class PreInstallationPresenterImpl constructor(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        private val preInstallationSteps: List<PreInstallationStep>
) : AlarmPresenterImpl<PreInstallationView, AlarmNoClient>(application, msaManager), PreInstallationPresenter {

    override fun createClient(): AlarmNoClientImpl {
        // Unlike the post-installation step presenters, this one passes itself as the client's
        // listener.
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // With exactly one step there is nothing to page through, so the icons are hidden. An
        // empty list or two or more steps leave them as they are.
        if (preInstallationSteps.size == 1) {
            view?.hidePagerIcons()
        }
    }

}

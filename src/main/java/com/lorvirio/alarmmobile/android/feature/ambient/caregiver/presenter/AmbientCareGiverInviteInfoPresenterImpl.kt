/*
 * Drives the invite info screen, which is wired to the AlarmNoClient client type because it makes
 * no screen-specific requests. The back-to-dashboard, cancel and back buttons all send the user to
 * the dashboard through the view. Nothing happens if no view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverInviteInfoView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

class AmbientCareGiverInviteInfoPresenterImpl(
        application: AlarmApplication
) : AlarmPresenterImpl<AmbientCareGiverInviteInfoView, AlarmNoClient>(application), AmbientCareGiverInviteInfoPresenter {

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onBackToDashboardButtonClicked() {
        view?.goToDashboard()
    }

    override fun onCancelButtonClicked() {
        view?.goToDashboard()
    }

    override fun onBackButtonClicked() {
        view?.goToDashboard()
    }

}

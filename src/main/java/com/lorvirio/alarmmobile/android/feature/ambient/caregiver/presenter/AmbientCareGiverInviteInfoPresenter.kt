/*
 * Declares the three button callbacks that the care giver invite info screen passes to its
 * presenter. The presenter drives an AmbientCareGiverInviteInfoView and has no web service client
 * (AlarmNoClient).
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverInviteInfoView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverInviteInfoPresenter : AlarmPresenter<AmbientCareGiverInviteInfoView, AlarmNoClient> {

    fun onBackToDashboardButtonClicked()

    fun onCancelButtonClicked()

    fun onBackButtonClicked()
}

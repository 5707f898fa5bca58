/*
 * Presenter contract for the screen where a care giver types a care receiver's login. The view
 * reports the Next click with the username, and the presenter is bound to a
 * ValidateAmbientCareReceiverLoginClient.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverValidateLoginPresenter : AlarmPresenter<AmbientCareGiverValidateLoginView, ValidateAmbientCareReceiverLoginClient> {

    fun onNextButtonClicked(username: String)
}

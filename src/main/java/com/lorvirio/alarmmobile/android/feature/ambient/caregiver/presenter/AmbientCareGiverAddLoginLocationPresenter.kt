/*
 * Defines what the login-location screen calls on its presenter: submitting the entered location,
 * and focus changes that may scroll the form.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AddAmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AddAmbientCareReceiverParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginLocationView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverAddLoginLocationPresenter : AlarmPresenter<AmbientCareGiverAddLoginLocationView, AddAmbientCareReceiverClient> {
    /**
     * All location and login data for the new care receiver arrives in one params object.
     */
    fun onCreateLoginButtonClicked(location: AddAmbientCareReceiverParams)

    fun onViewFocusChanged(hasFocus: Boolean, offset: Int)
}

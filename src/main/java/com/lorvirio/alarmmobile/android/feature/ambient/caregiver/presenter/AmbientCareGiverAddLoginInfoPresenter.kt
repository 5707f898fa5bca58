/*
 * Declares the presenter for the screen that collects a care receiver's nickname, email address
 * and login ID. It also inherits the profile photo methods of AmbientProfilePhotoPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverAddLoginInfoPresenter :
    AlarmPresenter<AmbientCareGiverAddLoginInfoView, ValidateAmbientCareReceiverLoginClient>,
    AmbientProfilePhotoPresenter {

    fun onToolbarIconClicked()

    /**
     * Receives the three entered values as plain strings, and this declaration sets no format
     * rules for them.
     */
    fun onNextButtonClicked(nickname: String, emailAddress: String, loginId: String)

    /**
     * offset is the top of the input field that gained or lost focus.
     */
    fun onViewFocusChanged(hasFocus: Boolean, offset: Int)

}

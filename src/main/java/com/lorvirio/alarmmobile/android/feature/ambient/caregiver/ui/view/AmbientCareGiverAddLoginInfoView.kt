/*
 * Declares the screen contract for entering a new login's nickname, email and profile photo, and
 * inherits the photo calls of AmbientProfilePhotoView. Validation failures come through separate
 * calls for an empty nickname, an empty email or an invalid email. The flow then moves either to
 * login validation, with the entered values and the encoded photo, or to the location step with an
 * AmbientLoginModel.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverAddLoginInfoView : AlarmView<AmbientCareGiverAddLoginInfoPresenter>, AmbientProfilePhotoView {

    fun showToolbarWithCancelButton()

    fun showEmailField()

    fun showPlaceHolderImage()

    fun goToLoginValidationFragment(emailAddress: String, nickname: String, encodedProfilePhoto: String)

    fun goToLoginLocationFragment(ambientLoginModel: AmbientLoginModel)
    fun showEncodedProfilePhoto(encodedProfilePhoto: String)

    fun closeFragment()

    fun scrollVertically(verticalPosition: Int)

    fun showEmptyNicknameError()

    fun showEmptyEmailError()

    fun showInvalidEmailError()

    fun showLoadingBar()
}

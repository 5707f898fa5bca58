/*
 * Declares the login-information presenter: nickname changes and taps, separate callbacks for the
 * remove tap and its confirmation, and the profile-photo actions inherited from
 * AmbientProfilePhotoPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientLoginInformationPresenter :
        AlarmPresenter<AmbientLoginInformationView, AmbientLoginInformationClient>, AmbientProfilePhotoPresenter {

    fun onRemoveRecipientConfirmed()
    fun onNicknameChanged(nickname: String)
    fun onNicknameClicked()
    fun onRemoveRecipientClicked()

}

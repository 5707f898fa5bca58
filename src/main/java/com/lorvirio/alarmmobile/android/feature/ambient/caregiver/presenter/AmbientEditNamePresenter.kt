/*
 * Declares the edit-nickname presenter's two inputs: each change to the text, and the save tap
 * that decides whether an update is sent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientEditNamePresenter : AlarmPresenter<AmbientEditNameView, AmbientEditNameClient> {

    fun nicknameTextChanged(newNickname: String)
    fun saveButtonClicked()

}

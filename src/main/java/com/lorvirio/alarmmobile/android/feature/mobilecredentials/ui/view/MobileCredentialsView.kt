/*
 * View contract paired with MobileCredentialsPresenter: the presenter pushes each new
 * CredentialsUiState through refresh and can end the view through finish.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface MobileCredentialsView : AlarmView<MobileCredentialsPresenter> {
    fun refresh(uiState: CredentialsUiState)

    fun finish()
}

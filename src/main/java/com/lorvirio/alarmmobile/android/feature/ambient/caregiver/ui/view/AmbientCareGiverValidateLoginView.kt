package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverValidateLoginView : AlarmView<AmbientCareGiverValidateLoginPresenter> {
    /**
     * Each username failure has its own method, and an existing username uses a dialog instead.
     */
    fun showUsernameUnsupportedError()
    fun showUsernameLessThanMinimumError()
    fun showEmptyUsernameError()
    fun showExistingUsernameErrorDialog()
    /**
     * deviceType may be null here, unlike the non-null type in the add-login-info view.
     */
    fun goToLoginLocationFragment(deviceType: String)
    fun showLoadingBar()
}

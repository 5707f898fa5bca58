/*
 * Declares the login-name check step: one error call per rejection, with an existing name shown as
 * a dialog, a loading bar, and moving on to the location step with the accepted name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverValidateLoginView : AlarmView<AmbientCareGiverValidateLoginPresenter> {
    fun showUsernameUnsupportedError()
    fun showUsernameLessThanMinimumError()
    fun showEmptyUsernameError()
    fun showExistingUsernameErrorDialog()
    fun goToLoginLocationFragment(loginName: String)
    fun showLoadingBar()
}

/*
 * Declares the screen events that a stay-logged-in presenter must handle. The base presenter
 * interface binds it to its view type and its client type.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter

import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientStayLoggedInPresenter: AlarmPresenter<AmbientStayLoggedInView, AmbientStayLoggedInClient> {
    fun onPasswordFocusChange(hasFocus: Boolean)
    fun onLoginButtonClicked(password: String)
    fun onBackButtonPressed()
    fun onCancelButtonClicked()
    fun onCancelDialogConfirmed()
}

/*
 * Declares the calls the presenter makes back into the stay-logged-in screen: toasts for an empty
 * password or a login error, a progress dialog, a cancel confirmation, footer visibility, keyboard
 * hiding, dialog dismissal and leaving the screen.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view

import com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter.AmbientStayLoggedInPresenter
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginErrorModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientStayLoggedInView : AlarmView<AmbientStayLoggedInPresenter>{

    fun showEmptyPasswordToast()

    fun updateFooterVisibility(visible: Boolean)

    fun showLoginDialog()

    fun hideKeyboard()

    fun showLoginErrorToast(errorModel: LoginErrorModel)

    fun dismissActiveDialog()

    fun exitActivity()

    fun showCancelConfirmationDialog()
}

/*
 * Drives the stay-logged-in screen. A non-empty password shows a dialog and starts a session login
 * through the client. The login response then either stores the new seamless login token and
 * closes the screen, or shows an error toast. Back and cancel both ask for confirmation before the
 * screen closes.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClientImpl
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.model.LoginModelFactory
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

class AmbientStayLoggedInPresenterImpl(
    alarmApplication: AlarmApplication?,
    multiSystemAccessManagerInput: IMultiSystemAccessManager? = MultiSystemAccessManager(),
    private val modelFactory: LoginModelFactory = LoginModelFactory()
) : AlarmPresenterImpl<AmbientStayLoggedInView, AmbientStayLoggedInClient>(alarmApplication,
        multiSystemAccessManagerInput), AmbientStayLoggedInPresenter {

    override fun <T : BaseResponse> onUpdate(response: T?, passThroughData: Bundle?) {
        when (response) {
            is LoginWithSessionResponse -> {
                // A login result of 0 counts as success. Any other value is handed to the model
                // factory, which picks the error to show.
                if (response.loginResult == 0) {
                    mAlarmApplication.sessionInfoAdapter.seamlessLoginToken = response.seamlessLoginToken
                    view?.hideKeyboard()
                    view?.exitActivity()
                } else {
                    view?.showLoginErrorToast(modelFactory.getLoginErrorModel(response.loginResult))
                }
            }
        }
    }

    override fun onRequestFinished(passThroughData: Bundle?) {
        super.onRequestFinished(passThroughData)
        // Runs the base handling first, then closes the login dialog that onLoginButtonClicked
        // opened.
        view?.dismissActiveDialog()
    }

    override fun createClient(): AmbientStayLoggedInClientImpl {
        return AmbientStayLoggedInClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onPasswordFocusChange(hasFocus: Boolean) {
        // Hides the footer while the password field has focus and shows it again once focus
        // leaves.
        view?.updateFooterVisibility(!hasFocus)
    }

    override fun onLoginButtonClicked(password: String) {
        // An empty password sends no request and only shows a toast.
        if (password.isEmpty()) {
            view?.showEmptyPasswordToast()
        } else {
            view?.showLoginDialog()
            // The customer id and the version code come from the application, and the culture
            // string is built from its context. No listener is given, so the interface default of
            // null applies.
            client?.doLoginWithSessionRequest(mAlarmApplication.selectedCustomerId,
                mAlarmApplication.versionCode,
                BaseStringUtils.buildCultureString(mAlarmApplication.context),
                password)
        }
    }

    override fun onBackButtonPressed() {
        // Back and cancel share the same confirmation dialog, and the screen closes only through
        // onCancelDialogConfirmed.
        view?.showCancelConfirmationDialog()
    }

    override fun onCancelButtonClicked() {
        view?.showCancelConfirmationDialog()
    }

    override fun onCancelDialogConfirmed() {
        view?.exitActivity()
    }
}

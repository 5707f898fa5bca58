/*
 * Checks a username typed for a care receiver's login, first locally and then with the server, and
 * then sends the view on or shows an error. onNextButtonClicked stores the name and sends the
 * request only after every local check passes. The reply comes back through the client made in
 * createClient, which takes this presenter as its listener, and onUpdate forwards the stored name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextInputUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class AmbientCareGiverValidateLoginPresenterImpl(
        application: AlarmApplication,
        private val textInputUtil: AmbientCareGiverTextInputUtil = AmbientCareGiverTextInputUtil())
    : AlarmPresenterImpl<AmbientCareGiverValidateLoginView, ValidateAmbientCareReceiverLoginClient>(application),
        AmbientCareGiverValidateLoginPresenter {

    /**
     * Set only when a name passes every check, just before the request goes out; onUpdate forwards
     * it, so it stays empty until the first request.
     */
    private var username: String = ""

    override fun createClient(): ValidateAmbientCareReceiverLoginClientImpl =
            ValidateAmbientCareReceiverLoginClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    override fun onNextButtonClicked(username: String) {
        // Checks stop at the first failure: "" gets only the empty error, and "abc" fails the
        // length check (3 < 4) before its characters are looked at.
        when {
            username.isEmpty() -> this.view?.showEmptyUsernameError()
            username.length < 4 -> this.view?.showUsernameLessThanMinimumError()
            !textInputUtil.hasSupportedCharacters(username) -> this.view?.showUsernameUnsupportedError()
            else -> {
                this.username = username
                view?.showLoadingBar()
                client?.doValidateAmbientCareReceiverLoginRequest(username)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is ValidateAmbientCareReceiverLoginResponse) {
            // Any response whose isValid is false is shown as an existing-username error; other
            // response types get only the super call.
            if (response.isValid) {
                view?.goToLoginLocationFragment(username)
            } else {
                view?.showExistingUsernameErrorDialog()
            }
        }
    }

    companion object

}

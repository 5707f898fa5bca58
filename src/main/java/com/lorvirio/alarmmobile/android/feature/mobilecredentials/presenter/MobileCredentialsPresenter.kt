package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * Contract for the credentials screen. The client reports the outcome of onAuthenticationRequested
 * through onRequestFailed, onRequestOutageReported or onRequestSuccess. The implementation
 * refreshes the view from each of these, and from onScreenResumed, onSettingsUpdated and the
 * has-credentials branch of onOkErrorClicked.
 */
interface MobileCredentialsPresenter : AlarmPresenter<MobileCredentialsView, MobileCredentialsClient> {

    /**
     * Requests authentication of the mobile credentials with the given token.
     */
    fun onAuthenticationRequested(token: String?)

    /**
     * Executed when the request to get the credentials from the server has failed.
     */
    fun onRequestFailed()

    /**
     * Executed when the request to get the credentials from the server has failed with an outage message.
     */
    fun onRequestOutageReported(message: String?)

    /**
     * Executed when the request to get the credentials from the server has successfully finished.
     */
    fun onRequestSuccess(response: MobileCredentialAuthenticationResponse?)

    /**
     * Executed each time the screen is opened to schedule the periodic analytics logging worker.
     * The data is only logged but not shown to the user directly.
     */
    fun onScreenOpened(screenOpenedFrom: String)

    /**
     * Executed each time the view is resumed from any state (due to navigation, display lock, etc.)
     * to update the UI.
     */
    fun onScreenResumed()

    /**
     * Executed when settings are updates
     * e.g. enabled state, location permission, etc.
     */
    fun onSettingsUpdated()

    /**
     * Executed when the error dialog is displayed and cta is clicked
     *
     * @param errorType CredentialsErrorType - The type of error dialog that was displayed
     */
    fun onOkErrorClicked(errorType: CredentialsErrorType)
}

/*
 * Drives the mobile credentials screen. It sends the authentication request through its client,
 * stores the returned credential, user, reader and checksum data on success, and maps three
 * request flags plus the state manager's current app state to a CredentialsUiState for the view.
 * The request callbacks update the flags and then refresh the view. onScreenResumed and
 * onSettingsUpdated start the Bluetooth service when needed, refresh the view and log the state.
 * onScreenOpened must run before those refreshes so the logged screen location is set.
 * getCredentialsUiState uses up a one-time location permission prompt, so two calls in a row can
 * differ.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClient
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.client.MobileCredentialsClientImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialUserInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.ReaderCommunicationInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.isUsingNfc
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.ActionRequiredType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsErrorType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.MobileCredentialsView
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPeriodicLoggerManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.AuthenticationStatus
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class MobileCredentialsPresenterImpl constructor(
    application: AlarmApplication,
    private val credentialsRepository: CredentialsRepository,
    val credentialsSettingsRepository: CredentialsSettingsRepository,
    private val troubleshootInfoRepository: TroubleshootInfoRepository,
    val stateManager: CredentialsStateManager,
    val servicesManager: WaveLynxServicesManager,
    private val analyticsLogger: CredentialsAnalyticsLogger = CredentialsAnalyticsLogger(
        AndroidSecureNfcStateDetector(application.context)
    )
) : AlarmPresenterImpl<MobileCredentialsView, MobileCredentialsClient>(application), MobileCredentialsPresenter {
    /**
     * Set when a request is sent and cleared by every request callback. While it is true the UI is
     * Loading, whatever the other flags say.
     */
    private var isRequestInProgress = false
    /**
     * Set by onRequestFailed and onRequestOutageReported and cleared only by onRequestSuccess.
     * When no request is running it forces the GENERIC error.
     */
    private var isRequestFailure = false
    /**
     * True after the server answers with FAILED. Any other status clears it, and so does
     * dismissing the AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS error.
     */
    private var isTokenExpired = false

    /**
     * Lets the location permission be requested once per presenter. getCredentialsUiState flips it
     * to false the first time it maps the permission-not-granted state, and nothing here sets it
     * back.
     */
    private var shouldAskForLocationPermission = true
    /**
     * Holds the screen the user came from, which is passed to every state log. It keeps its
     * initial value until onScreenOpened sets it.
     */
    private var screenLocation: String = ""

    /**
     * Public, but it does not refresh the view, so a refresh must follow before the change shows.
     */
    fun setTokenExpired(isTokenExpired: Boolean) {
        this.isTokenExpired = isTokenExpired
    }

    override fun createClient(): MobileCredentialsClient {
        return MobileCredentialsClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this,
            this
        )
    }

    /**
     * A null token does nothing: no flag changes and no request is sent. The view is not refreshed
     * here either, so Loading appears only at the next refresh.
     */
    override fun onAuthenticationRequested(token: String?) {
        token?.let { requestToken ->
            isRequestInProgress = true

            // The saved credential's globalDeviceId and the stored reader deviceId go out as null
            // when absent, for example before any onRequestSuccess has saved them.
            client?.doMobileCredentialAuthenticationRequest(
                requestToken,
                credentialsSettingsRepository.getCredential()?.globalDeviceId,
                credentialsRepository.getCommunicationInfo()?.deviceId,
                BaseVersionUtils.getMobileDeviceType(mAlarmApplication.context),
                VersionUtils.getHaiku()
            )
        }
    }

    override fun onRequestFailed() {
        isRequestFailure = true
        isRequestInProgress = false
        view?.refresh(getCredentialsUiState())
    }

    override fun onRequestOutageReported(message: String?) {
        isRequestFailure = true
        isRequestInProgress = false
        // Unlike onRequestFailed, the outage message is also handed to the application before the
        // view shows the GENERIC error.
        mAlarmApplication.notifyOutageReported(message)
        view?.refresh(getCredentialsUiState())
    }

    /**
     * Both flags are cleared first, so a null response changes nothing else and leaves the screen
     * to the token flag and the app state.
     */
    override fun onRequestSuccess(response: MobileCredentialAuthenticationResponse?) {
        isRequestInProgress = false
        isRequestFailure = false
        response?.let { result ->

            if (result.authenticationStatus == AuthenticationStatus.AUTHENTICATED) {
                // Saving a credential here is what later makes the getCredential() != null check
                // in getCredentialsUiState pass after a FAILED response.
                credentialsSettingsRepository.saveCredential(CredentialInfo(result.globalMobileCredentialId))

                // Only the name is saved; position and email are left empty.
                credentialsRepository.saveCredentialUserInfo(
                    CredentialUserInfo(
                        firstName = result.firstName,
                        lastName = result.lastName,
                        position = "",
                        email = ""
                    )
                )

                credentialsRepository.saveCommunicationInfo(
                    ReaderCommunicationInfo(
                        deviceId = result.waveLynxDeviceId,
                        kmd = result.kmd,
                        cp = result.credentialPayload
                    )
                )

                // The same deviceId, kmd and payload are written a second time, here as the reader
                // checksum for troubleshooting.
                troubleshootInfoRepository.saveReaderChecksum(
                    ReaderCommunicationInfo(
                        deviceId = result.waveLynxDeviceId,
                        kmd = result.kmd,
                        cp = result.credentialPayload
                    )
                )

                // Checked after the saves above. Bluetooth states are not started here;
                // startBTServiceIfNeeded handles them on the next resume or settings update.
                if (stateManager.getCurrentState().isUsingNfc()) {
                    servicesManager.enableNfcService()
                }
            }

            // Example: FAILED with a credential already saved leads to
            // AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS, and a later AUTHENTICATED answer clears it.
            setTokenExpired(result.authenticationStatus == AuthenticationStatus.FAILED)
        }

        view?.refresh(getCredentialsUiState())
    }

    override fun onScreenResumed() {
        refreshServiceAndUi()
    }

    /**
     * Records the location and schedules the worker but does not refresh the view; the refresh
     * comes on resume.
     */
    override fun onScreenOpened(screenOpenedFrom: String) {
        screenLocation = screenOpenedFrom
        startPeriodicLoggerService()
    }

    override fun onSettingsUpdated() {
        refreshServiceAndUi()
    }

    /**
     * Resume and settings changes share this path, so both re-check the Bluetooth service, the UI
     * and the analytics log, in that order.
     */
    private fun refreshServiceAndUi() {
        startBTServiceIfNeeded()

        view?.refresh(getCredentialsUiState())

        // Every time the screen is refreshed, immediately send status update logging.
        logCredentialState(screenLocation)
    }

    private fun startBTServiceIfNeeded() {
        if (stateManager.getCurrentState() == CredentialsAppState.APPLICATION_ACTIVE_USING_BT) {
            servicesManager.startBleService()
        }
    }

    private fun startPeriodicLoggerService() {
        // The shared manager instance gets the application context rather than the screen's own
        // context.
        val context = mAlarmApplication.context.applicationContext
        val periodicLoggerWorkerManager: CredentialsPeriodicLoggerManager =
            CredentialsPeriodicLoggerManager.getInstance(context)
        periodicLoggerWorkerManager.schedulePeriodicAnalyticsWorker()
    }

    override fun onOkErrorClicked(errorType: CredentialsErrorType) {
        // Only the has-credentials token error can be dismissed. Clearing the flag lets the next
        // state come from the app state, while every other error type, GENERIC included, closes
        // the screen.
        if (errorType == CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS) {
            // Reset isTokenExpired after the user taps the ok button
            isTokenExpired = false
            // Refresh the view with the current state
            this.view?.refresh(getCredentialsUiState())
        } else {
            // For all other errors, we should just finish the activity
            this.view?.finish()
        }
    }

    /**
     * Builds the UI state from the request flags and the current credentials app state.
     *
     * @return Loading or error state while a request is in progress or has failed, otherwise the state
     * matching the current credentials app state.
     */
    private fun getCredentialsUiState(): CredentialsUiState =
        when {
            // The order sets priority: a running request hides a past failure, a past failure
            // hides an expired token, and only with all three flags clear does the app state
            // decide. Example: isRequestFailure and isTokenExpired both true give GENERIC.
            isRequestInProgress ->
                CredentialsUiState.Loading
            isRequestFailure ->
                CredentialsUiState.Error(CredentialsErrorType.GENERIC)
            isTokenExpired && credentialsSettingsRepository.getCredential() != null ->
                CredentialsUiState.Error(CredentialsErrorType.AUTH_REQUEST_FAILED_BUT_HAS_CREDENTIALS)
            isTokenExpired ->
                CredentialsUiState.Error(CredentialsErrorType.AUTH_REQUEST_FAILED)
            else ->
                when (stateManager.getCurrentState()) {
                    // This inner when is an expression with no else, so a new CredentialsAppState
                    // value fails to compile until it is mapped. These three states all show
                    // DEVICE_NOT_COMPATIBLE.
                    CredentialsAppState.APPLICATION_STARTED,
                    CredentialsAppState.APPLICATION_NOT_SUPPORTED,
                    CredentialsAppState.CREDENTIALS_NOT_FOUND ->
                        CredentialsUiState.Error(CredentialsErrorType.DEVICE_NOT_COMPATIBLE)
                    CredentialsAppState.ACTION_REQUIRED_BT_DISABLED ->
                        CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_BLUETOOTH)
                    CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED ->
                        CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_NFC)
                    CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED ->
                        CredentialsUiState.ActionRequired(ActionRequiredType.ENABLE_LOCATION)
                    CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                        // The first call in this state returns the permission request and later
                        // calls return the not-granted screen, even with no state change between
                        // them.
                        if (shouldAskForLocationPermission) {
                            shouldAskForLocationPermission = false
                            CredentialsUiState.ActionRequired(ActionRequiredType.REQUEST_LOCATION_PERMISSION)
                        } else {
                            CredentialsUiState.ActionRequired(ActionRequiredType.LOCATION_PERMISSION_NOT_GRANTED)
                        }
                    }
                    CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
                    CredentialsAppState.APPLICATION_ACTIVE_USING_NFC -> {
                        val userInfo = credentialsRepository.getUserInfo()
                        // An active state without stored user info cannot build a badge, so it
                        // falls back to the GENERIC error.
                        if (userInfo == null) {
                            CredentialsUiState.Error(CredentialsErrorType.GENERIC)
                        } else {
                            CredentialsUiState.BadgeAvailable(
                                name = userInfo.name,
                                position = userInfo.position,
                                initials = userInfo.initials
                            )
                        }
                    }
                }
        }

    private fun logCredentialState(screenLocation: String) {
        // Logs the app state, not the UI state, so request flags and token errors are not part of
        // the log.
        analyticsLogger.logCredentialState(screenLocation, stateManager.getCurrentState())
    }
}
